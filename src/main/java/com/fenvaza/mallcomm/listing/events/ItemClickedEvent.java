package com.fenvaza.mallcomm.listing.events;

import com.fenvaza.mallcomm.common.Collector;
import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A row was clicked. The list that receives the event first collects its entries into it, so its
 * onItemClicked can find the clicked row among them (findEntry).
 */
public class ItemClickedEvent implements Collector<ListEntry> {
	private final Object item;
	private final List<ListEntry> entries = new ArrayList<>();

	public ItemClickedEvent(Object item) {
		this.item = item;
	}

	public Object getItem() {
		return item;
	}

	@Override
	public void add(ListEntry entry) {
		entries.add(entry);
	}

	public List<ListEntry> getEntries() {
		return entries;
	}

	/** The collected entry whose row is the clicked one, or null when the list does not show it. */
	public ListEntry findEntry() {
		for (ListEntry entry : entries) {
			if (entry.getPayload() == item) {
				return entry;
			}
		}
		return null;
	}

	/** The position of the clicked row among the collected entries, or -1. */
	public int getPosition() {
		ListEntry entry = findEntry();
		return entry != null ? entries.indexOf(entry) : -1;
	}
}
