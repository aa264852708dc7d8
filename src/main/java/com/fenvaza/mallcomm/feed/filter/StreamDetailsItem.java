package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The head of an item's details screen: title, subtitle, star, share button and body text.
 */
public class StreamDetailsItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public void share() {
		model.share(com.fenvaza.mallcomm.actions.ItemActions.ShareTarget.Any);
	}
}
