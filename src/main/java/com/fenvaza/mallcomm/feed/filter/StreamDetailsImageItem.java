/*
 * Gives the details screen the image address of the wrapped item model, using the model's id as
 * the row id.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The item's picture on its details screen.
 */
public class StreamDetailsImageItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsImageItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getImageUrl() {
		return model.getImageUrl();
	}
}
