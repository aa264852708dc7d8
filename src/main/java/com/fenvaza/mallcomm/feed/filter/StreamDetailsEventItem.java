/*
 * Formats an event item's start and end times for its details screen; each text is empty when that
 * time is missing.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The time of an event: when it starts and ends.
 */
public class StreamDetailsEventItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsEventItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getStartText() {
		long start = model.item.getStartTime();
		// The time is divided by 1000 before formatting, e.g. 1500000 becomes 1500; zero or below
		// gives "".
		return start > 0 ? com.fenvaza.mallcomm.Helpers.BrandingConfig.formatTime(start / 1000) : "";
	}

	public String getEndText() {
		long end = model.item.getEndTime();
		return end > 0 ? com.fenvaza.mallcomm.Helpers.BrandingConfig.formatTime(end / 1000) : "";
	}
}
