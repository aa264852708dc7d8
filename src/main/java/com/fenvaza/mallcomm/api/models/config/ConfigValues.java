package com.fenvaza.mallcomm.api.models.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Named settings the server keeps for the app ("config/values"), keyed by the constant names of an
 * enum. A value is a list (a JSON array, or a comma-separated string) or a single string.
 */
public class ConfigValues {

	private final JSONObject values;

	public ConfigValues(JSONObject values) {
		this.values = values != null ? values : new JSONObject();
	}

	public static ConfigValues fromJson(JSONObject json) {
		return new ConfigValues(json);
	}

	public boolean has(Enum<?> key) {
		return values.has(key.name()) && !values.isNull(key.name());
	}

	/** The value as a list of trimmed, non-empty strings; empty when the key is not set. */
	public List<String> getList(Enum<?> key) {
		if (!has(key)) {
			return new ArrayList<>();
		}
		List<String> list = new ArrayList<>();
		Object value = values.opt(key.name());
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				add(list, array.optString(i));
			}
		} else {
			for (String part : String.valueOf(value).split(",")) {
				add(list, part);
			}
		}
		return list;
	}

	private static void add(List<String> list, String value) {
		if (value != null && !value.trim().isEmpty()) {
			list.add(value.trim());
		}
	}

	/** The value as one string (a list joined with commas), or null when the key is not set. */
	public String getString(Enum<?> key) {
		if (!has(key)) {
			return null;
		}
		Object value = values.opt(key.name());
		if (value instanceof JSONArray) {
			return String.join(",", getList(key));
		}
		return String.valueOf(value);
	}

	/** Whether the key's list holds the value (compared ignoring case). */
	public boolean hasValue(Enum<?> key, String value) {
		for (String item : getList(key)) {
			if (item.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	public List<String> keys() {
		List<String> keys = new ArrayList<>();
		JSONArray names = values.names();
		if (names != null) {
			for (int i = 0; i < names.length(); i++) {
				keys.add(names.optString(i));
			}
		}
		Collections.sort(keys);
		return keys;
	}

	public JSONObject toJson() {
		return values;
	}
}
