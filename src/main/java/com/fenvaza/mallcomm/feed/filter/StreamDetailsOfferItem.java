package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The facts of an offer: its label and the date it ends.
 */
public class StreamDetailsOfferItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsOfferItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getLabel() {
		return model.item.kind.getLabel();
	}

	public String getEndsText() {
		long end = model.item.getEndTime();
		return end > 0 ? com.fenvaza.mallcomm.Helpers.BrandingConfig.formatTime(end / 1000) : "";
	}
}
