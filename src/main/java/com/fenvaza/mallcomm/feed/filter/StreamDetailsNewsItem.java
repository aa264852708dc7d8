package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The byline of a news story: the category it was published in and when.
 */
public class StreamDetailsNewsItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsNewsItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getCategoryName() {
		return model.item.categoryName;
	}

	public String getPublishedText() {
		long time = model.item.getPublishTime() > 0 ? model.item.getPublishTime() : model.item.getDisplayTime();
		return time > 0 ? com.fenvaza.mallcomm.Helpers.BrandingConfig.formatTime(time / 1000) : "";
	}
}
