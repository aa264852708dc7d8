package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * An event row: image card with the event's title and when it starts.
 */
public class StreamRowEventItem extends FavouriteItemModel {

	public StreamRowEventItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}

	/** The start of the event as shown ("" when it has none). */
	public String getStartText() {
		long start = item.getStartTime();
		return start > 0 ? BrandingConfig.formatTime(start / 1000) : "";
	}
}
