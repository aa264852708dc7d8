package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * A plain stream row: title, subtitle and star, for items of lists that are not feeds.
 */
public class StreamRowItem extends FavouriteItemModel {

	public StreamRowItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}
}
