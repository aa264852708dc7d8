package com.fenvaza.mallcomm.api.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One record of a centre's directory: an account (a store, or the centre's guest account) as the server
 * lists it: {"id", "name", "account_type", "topics": [..], "keywords": [..]}. A record can be kept as a
 * favourite, found by a search and filtered by topic.
 */
public class FavouriteRecord {
	protected int id;
	public String name = "";
	public AccountType accountType;
	protected final List<String> topics = new ArrayList<>();
	protected final List<String> keywords = new ArrayList<>();

	protected FavouriteRecord() {
	}

	public FavouriteRecord(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		accountType = AccountType.fromName(json.optString("account_type"));
		addAll(json.optJSONArray("topics"), topics);
		addAll(json.optJSONArray("keywords"), keywords);
	}

	private static void addAll(JSONArray array, List<String> into) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				into.add(array.optString(i));
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<String> getTopics() {
		return Collections.unmodifiableList(topics);
	}

	/** Whether the record matches a search: its name or a keyword contains the query; no query matches all. */
	public boolean matchesSearch(String query) {
		if (query == null || query.trim().isEmpty()) {
			return true;
		}
		String needle = query.trim().toLowerCase(Locale.ROOT);
		if (name != null && name.toLowerCase(Locale.ROOT).contains(needle)) {
			return true;
		}
		for (String keyword : keywords) {
			if (keyword.toLowerCase(Locale.ROOT).contains(needle)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the record is under the topic (FeedFilterMenu keeps the rows under a chosen topic); no topic: all. */
	public boolean hasTopic(String topic) {
		for (String t : topics) {
			if (t.equalsIgnoreCase(topic)) {
				return true;
			}
		}
		return topic == null;
	}
}
