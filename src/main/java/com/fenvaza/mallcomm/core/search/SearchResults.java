package com.fenvaza.mallcomm.core.search;

import com.fenvaza.mallcomm.data.model.Category2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stream items found by a search or a stream load, in the server's order, with the JSON each was
 * read from.
 */
public class SearchResults {
	private final List<Category2> items;

	public SearchResults(List<Category2> items) {
		this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
	}

	/**
	 * The items of a JSON array of item objects; entries that are not items are skipped.
	 */
	public static SearchResults fromJson(JSONArray array) {
		List<Category2> list = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Category2 item = Category2.fromJson(array.optJSONObject(i));
				if (item != null) {
					list.add(item);
				}
			}
		}
		return new SearchResults(list);
	}

	/** The items themselves (changes to the list change the results). */
	public List<Category2> getItems() {
		return items;
	}

	/** A copy of the items. */
	public List<Category2> getList() {
		return new ArrayList<>(items);
	}

	public Category2 getItem(int id) {
		for (Category2 item : items) {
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
		for (Category2 item : items) {
			JSONObject json = item.getJson();
			if (json != null) {
				array.put(json);
			}
		}
		return array;
	}
}
