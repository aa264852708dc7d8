package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.Category2;

/**
 * A row of the home list: an item from any of the user's streams, with its category's name.
 */
public class StreamRowHomeItem extends FavouriteItemModel {

	public StreamRowHomeItem(int listId, Category header, Category2 item) {
		super(listId, header, item);
	}
}
