package com.fenvaza.mallcomm.core.search;

import com.fenvaza.mallcomm.data.model.StreamItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stream items found by a search or a stream load, in the server's order, with the JSON each was
 * read from.
 */
public class SearchResults {
	private final List<StreamItem> items;

	public SearchResults(List<StreamItem> items) {
		this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
	}

	/**
	 * The items of a JSON array of item objects; entries that are not items are skipped.
	 */
	public static SearchResults fromJson(JSONArray array) {
		List<StreamItem> list = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				StreamItem item = StreamItem.fromJson(array.optJSONObject(i));
				if (item != null) {
					list.add(item);
				}
			}
		}
		return new SearchResults(list);
	}

	/** The items themselves (changes to the list change the results). */
	public List<StreamItem> getItems() {
		return items;
	}

	/** A copy of the items. */
	public List<StreamItem> getList() {
		return new ArrayList<>(items);
	}

	public StreamItem getItem(int id) {
		for (StreamItem item : items) {
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	public int[] getIds() {
		int[] ids = new int[items.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = items.get(i).getId();
		}
		return ids;
	}

	/** The items' JSON objects, in order. */
	public JSONArray getJson() {
		JSONArray array = new JSONArray();
		for (StreamItem item : items) {
			JSONObject json = item.getJson();
			if (json != null) {
				array.put(json);
			}
		}
		return array;
	}
}
