package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * A news story row: image, title and the time it was published.
 */
public class StreamRowNewsItem extends FavouriteItemModel {

	public StreamRowNewsItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}
}
