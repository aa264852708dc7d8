package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * A content row of a feed (or a categorised feed) item that is not an offer, job, news story or event.
 */
public class StreamRowStandardItem extends FavouriteItemModel {

	public StreamRowStandardItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}
}
