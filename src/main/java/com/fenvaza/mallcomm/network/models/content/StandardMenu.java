package com.fenvaza.mallcomm.network.models.content;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The standard (drawer) menu: the entries the server lists, those the app can open, in their order. */
public class StandardMenu {
	private final List<MenuItem2> items = new ArrayList<>();

	public StandardMenu(JSONArray json) {
		for (MenuItem2 item : MenuItem2.listFromJson(json)) {
			if (item.canOpen()) {
				items.add(item);
			}
		}
		Collections.sort(items, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
	}

	public List<MenuItem2> getItems() {
		return Collections.unmodifiableList(items);
	}

	public int getItemCount() {
		return items.size();
	}

	public MenuItem2 findItem(MenuQuery query) {
		for (MenuItem2 item : items) {
			if (item.getQuery() == query) {
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || (o instanceof StandardMenu && items.equals(((StandardMenu) o).items));
	}

	@Override
	public int hashCode() {
		return items.hashCode();
	}
}
