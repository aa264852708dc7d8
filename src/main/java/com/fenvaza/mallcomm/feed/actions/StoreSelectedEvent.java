package com.fenvaza.mallcomm.feed.actions;

import com.fenvaza.mallcomm.feed.filter.StoreListItem;

/**
 * A store row was tapped: the shown list opens the store's details.
 */
public class StoreSelectedEvent {
	private final StoreListItem item;

	public StoreSelectedEvent(StoreListItem item) {
		this.item = item;
	}

	public StoreListItem getItem() {
		return item;
	}
}
