package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.features.local.StoreDetails;

/**
 * A button of a store's details screen (call, email, web page, map); a tap opens its link.
 */
public class StoreActionButtonItem implements Row {
	public final StoreDetails store;
	public final StoreDetails.Action action;

	public StoreActionButtonItem(StoreDetails store, StoreDetails.Action action) {
		this.store = store;
		this.action = action;
	}

	@Override
	public int getId() {
		return 31 * store.getId() + (action.type + action.label).hashCode();
	}

	public String getLabel() {
		return action.label;
	}

	public void perform() {
		BrandingConfig.openLink(action.getUri());
	}
}
