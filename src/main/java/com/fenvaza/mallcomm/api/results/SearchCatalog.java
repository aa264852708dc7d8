/*
 * Wraps a JSON array of search results as a read-only list of FavouriteRecord in the server's
 * order. A null array gives an empty catalog, and entries that are not objects are skipped, so the
 * list holds no nulls.
 */
package com.fenvaza.mallcomm.api.results;

import com.fenvaza.mallcomm.api.models.FavouriteRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Directory records found by a search, in the server's order. */
public class SearchCatalog {
	public final List<FavouriteRecord> records;

	public SearchCatalog(List<FavouriteRecord> records) {
		// The caller's list is copied before wrapping, so later changes to it do not reach
		// records.
		this.records = Collections.unmodifiableList(new ArrayList<>(records));
	}

	/** Reads a JSON array of records. */
	public static SearchCatalog fromJson(JSONArray json) {
		List<FavouriteRecord> records = new ArrayList<>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = json.optJSONObject(i);
				if (item != null) {
					records.add(new FavouriteRecord(item));
				}
			}
		}
		return new SearchCatalog(records);
	}
}
