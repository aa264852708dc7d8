/*
 * Builds two button rows for the same store from two actions, shown together as one row.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.features.local.StoreDetails;

/**
 * Two buttons of a store's details screen side by side.
 */
public class StoreActionButtonPairItem implements Row {
	public final StoreActionButtonItem first;
	public final StoreActionButtonItem second;

	public StoreActionButtonPairItem(StoreDetails store, StoreDetails.Action first, StoreDetails.Action second) {
		this.first = new StoreActionButtonItem(store, first);
		this.second = new StoreActionButtonItem(store, second);
	}

	@Override
	public int getId() {
		// The pair takes its first button's id (31 times the store id plus the hash of type and
		// label); the second button does not affect it.
		return first.getId();
	}

	public StoreActionButtonItem getFirst() {
		return first;
	}

	public StoreActionButtonItem getSecond() {
		return second;
	}
}
