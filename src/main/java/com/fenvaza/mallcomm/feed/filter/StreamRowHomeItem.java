package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * A row of the home list: an item from any of the user's streams, with its category's name.
 */
public class StreamRowHomeItem extends FavouriteItemModel {

	public StreamRowHomeItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}
}
