package com.fenvaza.mallcomm.core.search;

import com.fenvaza.mallcomm.core.model.Source;

import org.json.JSONObject;

/**
 * How a category's stream is loaded: the most items it shows (0: no limit) and, for streams that
 * do not come from the item search (cinema listings), the source they come from.
 */
public class StreamSettings {
	private final int limit;
	private final Source source;

	public StreamSettings() {
		this(0, null);
	}

	public StreamSettings(int limit, Source source) {
		this.limit = Math.max(0, limit);
		this.source = source;
	}

	/** The settings of {"limit", "source": {..}}; defaults for null. */
	public static StreamSettings fromJson(JSONObject json) {
		if (json == null) {
			return new StreamSettings();
		}
		return new StreamSettings(json.optInt("limit", 0), Source.fromJson(json.optJSONObject("source")));
	}

	public int getLimit() {
		return limit;
	}

	public Source getSource() {
		return source;
	}
}
