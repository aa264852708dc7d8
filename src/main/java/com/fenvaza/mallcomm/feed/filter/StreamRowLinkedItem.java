package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * A row of an item that is a link: a tap opens the linked page (and marks the item read) instead of
 * the item's details.
 */
public class StreamRowLinkedItem extends FavouriteItemModel {

	public StreamRowLinkedItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}

	public String getLink() {
		return item.getLink();
	}

	public void openLink() {
		String link = item.getLink();
		if (link == null || link.isEmpty()) {
			onFavouriteClick();
			return;
		}
		markRead();
		BrandingConfig.openLink(link);
	}
}
