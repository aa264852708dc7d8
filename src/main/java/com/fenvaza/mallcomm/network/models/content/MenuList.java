package com.fenvaza.mallcomm.network.models.content;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A menu the server configures: its entries as sent, the entries shown (after prepare()) and the
 * server's timestamp of the configuration, which is sent back so an unchanged menu is recognised.
 */
abstract class MenuList {
	public long timestamp;
	private final List<MenuEntry> entries;
	private List<MenuEntry> items;

	MenuList(long timestamp, List<MenuEntry> entries) {
		this.timestamp = timestamp;
		this.entries = new ArrayList<>(entries);
		this.items = new ArrayList<>(entries);
	}

	MenuList(JSONObject json) {
		this(json.optLong("timestamp", 0), MenuEntry.listFromJson(json.optJSONArray("items")));
	}

	public long getTimestamp() {
		return timestamp;
	}

	/** The entries shown. */
	public List<MenuEntry> getItems() {
		return Collections.unmodifiableList(items);
	}

	public int getItemCount() {
		return items.size();
	}

	public MenuEntry getItem(int position) {
		return items.get(position);
	}

	/** The first shown entry that opens the query, or null. */
	public MenuEntry findItem(MenuQuery query) {
		for (MenuEntry item : items) {
			if (item.getQuery() == query) {
				return item;
			}
		}
		return null;
	}

	public boolean hasItem(MenuQuery query) {
		return findItem(query) != null;
	}

	/**
	 * Rebuilds the shown entries from the entries as sent: those the app can open, by their order.
	 * Running it again gives the same result.
	 */
	public void prepare() {
		List<MenuEntry> shown = new ArrayList<>();
		for (MenuEntry item : entries) {
			if (item.canOpen()) {
				shown.add(item);
			}
		}
		Collections.sort(shown, Comparator.comparingInt(MenuEntry::getOrder));
		items = arrange(shown);
	}

	/** The menu's own rules on the sorted, openable entries. */
	abstract List<MenuEntry> arrange(List<MenuEntry> items);

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		MenuList other = (MenuList) o;
		return timestamp == other.timestamp && entries.equals(other.entries);
	}

	@Override
	public int hashCode() {
		return 31 * Long.hashCode(timestamp) + entries.hashCode();
	}
}
