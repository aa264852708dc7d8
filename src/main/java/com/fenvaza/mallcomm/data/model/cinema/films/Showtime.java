package com.fenvaza.mallcomm.data.model.cinema.films;

import org.json.JSONObject;

/**
 * One showing of a film: its time of day ("18:30"), screen and booking link.
 */
public class Showtime {
	private final int id;
	private final String time;
	private final String screen;
	private final String link;

	public Showtime(int id, String time, String screen, String link) {
		this.id = id;
		this.time = time;
		this.screen = screen;
		this.link = link;
	}

	public static Showtime fromJson(JSONObject json) {
		return new Showtime(json.optInt("id"), json.optString("time", ""),
				json.isNull("screen") ? null : json.optString("screen", null),
				json.isNull("link") ? null : json.optString("link", null));
	}

	public int getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getScreen() {
		return screen;
	}

	public String getLink() {
		return link;
	}

	/** The text of the showtime's button: the time, with the screen when known. */
	public String getLabel() {
		return screen == null || screen.isEmpty() ? time : time + " (" + screen + ")";
	}
}
