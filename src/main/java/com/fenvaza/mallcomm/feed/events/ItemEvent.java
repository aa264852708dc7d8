package com.fenvaza.mallcomm.feed.events;

import com.fenvaza.mallcomm.feed.filter.FavouriteItemModel;

/**
 * A stream item row asks to be opened; the shown list opens it.
 */
public class ItemEvent {
	private final FavouriteItemModel item;

	public ItemEvent(FavouriteItemModel item) {
		this.item = item;
	}

	public FavouriteItemModel getItem() {
		return item;
	}
}
