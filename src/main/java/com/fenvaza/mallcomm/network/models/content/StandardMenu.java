/*
 * Builds the menu once, when constructed, from the server's JSON array: entries that MenuEntry
 * reports it cannot open are dropped and the rest are sorted, after which callers get a read-only
 * view, can search by query, and can compare menus by content.
 */
package com.fenvaza.mallcomm.network.models.content;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The standard (drawer) menu: the entries the server lists, those the app can open, in their order. */
public class StandardMenu {
	private final List<MenuEntry> items = new ArrayList<>();

	public StandardMenu(JSONArray json) {
		for (MenuEntry item : MenuEntry.listFromJson(json)) {
			if (item.canOpen()) {
				items.add(item);
			}
		}
		// The sort is stable, so entries with equal order values keep the server's sequence.
		Collections.sort(items, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
	}

	public List<MenuEntry> getItems() {
		return Collections.unmodifiableList(items);
	}

	public int getItemCount() {
		return items.size();
	}

	public MenuEntry findItem(MenuQuery query) {
		for (MenuEntry item : items) {
			// Matches by identity and returns the first hit in sorted order; null when no entry
			// has that query.
			if (item.getQuery() == query) {
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Two menus are equal when they hold equal entries in the same sorted order; hashCode uses
		// the same list to stay consistent.
		return this == o || (o instanceof StandardMenu && items.equals(((StandardMenu) o).items));
	}

	@Override
	public int hashCode() {
		return items.hashCode();
	}
}
