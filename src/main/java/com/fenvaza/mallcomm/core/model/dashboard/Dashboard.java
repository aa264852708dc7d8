package com.fenvaza.mallcomm.core.model.dashboard;

import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.network.models.content.MenuEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dashboard: titled sections of tiles, each tile a menu entry the server configures
 * ({"title": .., "timestamp": .., "sections": [{"title": .., "items": [..]}]}).
 */
public class Dashboard {
	private final String title;
	private final long timestamp;
	private final List<Section> sections = new ArrayList<>();

	/** The dashboard in a response's data; an answer without one gives an empty, invalid dashboard. */
	public Dashboard(ApiResponse<Dashboard> response) {
		JSONObject json = response != null ? response.getJsonObject() : null;
		title = json != null ? json.optString("title", "") : "";
		timestamp = json != null ? json.optLong("timestamp", 0) : 0;
		JSONArray array = json != null ? json.optJSONArray("sections") : null;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject section = array.optJSONObject(i);
				if (section != null) {
					sections.add(new Section(section));
				}
			}
		}
	}

	/** A dashboard is worth showing when it has at least one tile. */
	public boolean isValid() {
		for (Section section : sections) {
			if (!section.getItems().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	public String getTitle() {
		return title;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public List<Section> getSections() {
		return Collections.unmodifiableList(sections);
	}

	/** One titled group of tiles; each tile is a menu entry the app can open. */
	public static class Section {
		private final String title;
		private final List<MenuEntry> items = new ArrayList<>();

		Section(JSONObject json) {
			title = json.optString("title", "");
			for (MenuEntry item : MenuEntry.listFromJson(json.optJSONArray("items"))) {
				if (item.canOpen()) {
					items.add(item);
				}
			}
		}

		public String getTitle() {
			return title;
		}

		public List<MenuEntry> getItems() {
			return Collections.unmodifiableList(items);
		}
	}
}
