/*
 * Holds one film's details and its showtimes, built either directly or by fromJson, which parses
 * each showtime object and skips array entries that are not objects. The showtime list is copied
 * into the film and handed out read-only. Duration turns the stored minute count into short text.
 */
package com.fenvaza.mallcomm.data.model.cinema.films;

import com.fenvaza.mallcomm.feed.Row;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A film on at the centre's cinema today, with its showtimes.
 */
public class Film implements Row {

	/** A running time, shown as "1h 52m". */
	public static class Duration {
		private final int minutes;

		public Duration(int minutes) {
			// Negative minutes are clamped to 0, so getText never shows a negative count.
			this.minutes = Math.max(0, minutes);
		}

		public int getMinutes() {
			return minutes;
		}

		public String getText() {
			// Example: 112 gives 1 hour and 52 minutes, so "1h 52m"; 120 gives "2h"; 45 gives
			// "45m"; 0 gives "0m".
			int hours = minutes / 60;
			int rest = minutes % 60;
			if (hours == 0) {
				return rest + "m";
			}
			return rest == 0 ? hours + "h" : hours + "h " + rest + "m";
		}
	}

	private final int id;
	private final String title;
	private final String link;
	private final String imageUrl;
	private final String certificate;
	private final int runtime;
	private final List<Showtime> showtimes = new ArrayList<>();

	public Film(int id, String title, String link, String imageUrl, String certificate, int runtime, List<Showtime> showtimes) {
		this.id = id;
		this.title = title;
		this.link = link;
		this.imageUrl = imageUrl;
		this.certificate = certificate;
		this.runtime = runtime;
		// A null list leaves the film with no showtimes; copying means later changes to the
		// caller's list do not reach the film.
		if (showtimes != null) {
			this.showtimes.addAll(showtimes);
		}
	}

	/** The film of {"id", "title", "link", "image_url", "certificate", "runtime", "showtimes": [..]}. */
	public static Film fromJson(JSONObject json) {
		// json must not be null; it is read here without a check.
		List<Showtime> times = new ArrayList<>();
		JSONArray array = json.optJSONArray("showtimes");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject time = array.optJSONObject(i);
				if (time != null) {
					times.add(Showtime.fromJson(time));
				}
			}
		}
		// The id defaults to 0 and the runtime to 0 when missing; the title defaults to ""; link,
		// image and certificate are null when missing or JSON null.
		return new Film(json.optInt("id"), json.optString("title", ""),
				json.isNull("link") ? null : json.optString("link", null),
				json.isNull("image_url") ? null : json.optString("image_url", null),
				json.isNull("certificate") ? null : json.optString("certificate", null),
				json.optInt("runtime", 0), times);
	}

	@Override
	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCertificate() {
		return certificate;
	}

	/** The running time in minutes. */
	public int getRuntime() {
		return runtime;
	}

	public Duration getDuration() {
		// A new Duration is built on each call, so a negative runtime is shown as 0 minutes while
		// getRuntime still returns the negative value.
		return new Duration(runtime);
	}

	public List<Showtime> getShowtimes() {
		return Collections.unmodifiableList(showtimes);
	}
}
