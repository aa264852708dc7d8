package com.fenvaza.mallcomm.api.list;

import com.fenvaza.mallcomm.Helpers.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A list of items read from a JSON array, one item per object. Entries that are not objects, or
 * that the parser rejects, are left out.
 */
public class ItemList<T> implements Iterable<T> {

	/** Builds one item from its JSON object. */
	public interface Parser<T> {
		T parse(JSONObject json) throws JSONException;
	}

	private final List<T> items = new ArrayList<>();

	public ItemList() {
	}

	public ItemList(List<T> items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public ItemList(JSONArray array, Parser<T> parser) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}
			try {
				T item = parser.parse(json);
				if (item != null) {
					items.add(item);
				}
			} catch (JSONException | RuntimeException e) {
				Logger.warning("ItemList", "item " + i + " skipped: " + e);
			}
		}
	}

	public List<T> getItems() {
		return items;
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public T get(int index) {
		return items.get(index);
	}

	public void add(T item) {
		items.add(item);
	}

	public void sort(Comparator<T> comparator) {
		Collections.sort(items, comparator);
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
