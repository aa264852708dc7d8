package com.fenvaza.mallcomm.listing.events;

import com.fenvaza.mallcomm.common.Collector;
import com.fenvaza.mallcomm.feed.filter.BaseFavouriteItem;
import com.fenvaza.mallcomm.itemlist.ListEntry;

/**
 * The favourite or read state of an item changed on one row. Every list collects its entries into
 * the event, which brings the other rows of the same item (the same row id) to the new state.
 * A null state is left as it is.
 */
public class ItemsUpdatedEvent implements Collector<ListEntry> {
	private final BaseFavouriteItem source;
	private final int itemId;
	private final Boolean favourite;
	private final Boolean read;
	private int updated;

	public ItemsUpdatedEvent(BaseFavouriteItem source, Boolean favourite, Boolean read) {
		this.source = source;
		this.itemId = source.getId();
		this.favourite = favourite;
		this.read = read;
	}

	public int getItemId() {
		return itemId;
	}

	/** How many other rows were brought up to date. */
	public int getUpdatedCount() {
		return updated;
	}

	@Override
	public void add(ListEntry entry) {
		BaseFavouriteItem row = entry.getPayloadAs(BaseFavouriteItem.class);
		if (row == null || row == source || row.getId() != itemId || row.getClass() != source.getClass()) {
			return;
		}
		boolean changed = false;
		if (favourite != null && row.favourite != null && row.favourite.favourite != favourite) {
			// the record first, so the row's updater sees no change to send again
			row.favourite.favourite = favourite;
			row.isFavourite.setValue(favourite);
			changed = true;
		}
		if (read != null && row.read != null && row.read.read != read) {
			row.read.read = read;
			row.isRead.setValue(read);
			changed = true;
		}
		if (changed) {
			updated++;
		}
	}
}
