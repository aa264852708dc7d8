package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The facts of a job vacancy: employer (subtitle) and the closing date.
 */
public class StreamDetailsJobItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsJobItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getEmployer() {
		return model.item.subtitle;
	}

	public String getClosingText() {
		long end = model.item.getEndTime();
		return end > 0 ? com.fenvaza.mallcomm.Helpers.BrandingConfig.formatTime(end / 1000) : "";
	}
}
