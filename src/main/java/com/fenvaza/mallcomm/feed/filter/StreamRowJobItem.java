package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * A job vacancy row: title, subtitle (the employer) and the closing time.
 */
public class StreamRowJobItem extends FavouriteItemModel {

	public StreamRowJobItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}
}
