package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The item's body on its details screen, as a web page (for bodies with tables, frames or media).
 */
public class StreamDetailsWebviewItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsWebviewItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getHtml() {
		return model.buildHtml();
	}
}
