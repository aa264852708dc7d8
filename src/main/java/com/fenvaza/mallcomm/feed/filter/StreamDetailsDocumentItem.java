/*
 * Shows an item's attachment name and opens the attachment through the current main activity.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The item's attached document: its name, and a tap opens it.
 */
public class StreamDetailsDocumentItem implements Row {
	public final FavouriteItemModel model;

	public StreamDetailsDocumentItem(FavouriteItemModel model) {
		this.model = model;
	}

	@Override
	public int getId() {
		return model.getId();
	}

	public String getFileName() {
		return model.item.getAttachmentName();
	}

	public void open() {
		com.fenvaza.mallcomm.MainActivity activity = com.fenvaza.mallcomm.MainActivity.getInstance();
		// Without an activity the tap does nothing and the item stays unread; otherwise it is
		// marked read before opening.
		if (activity != null) {
			model.markRead();
			com.fenvaza.mallcomm.actions.ItemActions.openAttachment(activity, model.item);
		}
	}
}
