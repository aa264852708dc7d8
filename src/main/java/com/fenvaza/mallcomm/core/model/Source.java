package com.fenvaza.mallcomm.core.model;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.data.model.cinema.films.Film;
import com.fenvaza.mallcomm.feed.Filter;
import com.fenvaza.mallcomm.feed.Row;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a stream comes from when it is not the item search: an outside listing the server relays,
 * such as the cinema's films ("films"). Loading it gives the stream's rows: films, or items.
 */
public class Source {
	public static final String TYPE_FILMS = "films";

	private final String type;
	private final int id;

	public Source(String type, int id) {
		this.type = type;
		this.id = id;
	}

	/** The source of {"type", "id"}; null for null or a source without a type. */
	public static Source fromJson(JSONObject json) {
		if (json == null || json.optString("type", "").isEmpty()) {
			return null;
		}
		return new Source(json.optString("type"), json.optInt("id", 0));
	}

	public String getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public boolean isFilms() {
		return TYPE_FILMS.equalsIgnoreCase(type);
	}

	/**
	 * Loads the rows of the source, narrowed by the filter's search text and topics.
	 */
	public static ApiRequest<List<Row>> load(Source source, Filter filter) {
		Filter f = filter != null ? filter : new Filter();
		return ApiClient.request("streams/source", response -> parseRows(source, response.getJsonArray()),
				"type", source.type, "source_id", source.id, "query", f.getQuery(), "topics", f.getTopicsText(),
				"page", f.getPage());
	}

	private static List<Row> parseRows(Source source, JSONArray array) {
		List<Row> rows = new ArrayList<>();
		if (array == null) {
			return rows;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}
			if (source.isFilms()) {
				rows.add(Film.fromJson(json));
			} else {
				StreamItem item = StreamItem.fromJson(json);
				if (item != null && item.isVisible()) {
					rows.add(item);
				}
			}
		}
		return rows;
	}
}
