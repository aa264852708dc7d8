package com.fenvaza.mallcomm.listing.events;

import com.fenvaza.mallcomm.itemlist.ItemFragment;

/**
 * Asks the shown item lists to reload: every list, or only the lists of one category.
 */
public class ItemsRefreshEvent {
	/** -1: every list. */
	private final int categoryId;

	public ItemsRefreshEvent() {
		this(-1);
	}

	public ItemsRefreshEvent(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public boolean appliesTo(ItemFragment fragment) {
		return categoryId < 0 || fragment.getCategory().id == categoryId;
	}

	/** Reloads the fragment when the event is meant for it. */
	public void handle(ItemFragment fragment) {
		if (appliesTo(fragment)) {
			fragment.onShortRefresh();
		}
	}
}
