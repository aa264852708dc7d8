package com.fenvaza.mallcomm.features.local.hours;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * A store's opening hours on one day of the week ("Monday 09:00 - 18:00", or closed), written as
 * one HTML line or one table row.
 */
public class OpeningDay {
	private static final String[] DAY_NAMES = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	/** 1 = Monday ... 7 = Sunday. */
	private final int dayOfWeek;
	private final String open;
	private final String close;
	private final boolean closed;

	public OpeningDay(int dayOfWeek, String open, String close, boolean closed) {
		this.dayOfWeek = dayOfWeek;
		this.open = open;
		this.close = close;
		this.closed = closed;
	}

	/** The day of {"day": 1..7 (Monday first), "open": "09:00", "close": "18:00", "closed": false}. */
	public static OpeningDay fromJson(JSONObject json) {
		return new OpeningDay(json.optInt("day", 1), json.optString("open", ""), json.optString("close", ""),
				json.optBoolean("closed", false));
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public String getDayName() {
		return dayOfWeek >= 1 && dayOfWeek <= 7 ? DAY_NAMES[dayOfWeek - 1] : "";
	}

	public boolean isClosed() {
		return closed;
	}

	/** The hours as shown: "09:00 - 18:00", or "Closed". */
	public String getHoursText() {
		return closed ? "Closed" : open + " - " + close;
	}

	/** Whether this is today's day of the week on the device. */
	public boolean isToday() {
		int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as 1, Monday as 2 ...
		int today = calendarDay == Calendar.SUNDAY ? 7 : calendarDay - 1;
		return today == dayOfWeek;
	}

	public String toHtml(boolean table) {
		if (table) {
			return "<tr><td>" + getDayName() + "</td><td>" + getHoursText() + "</td></tr>";
		}
		return getDayName() + " " + getHoursText() + "<br>";
	}

	/** As toHtml, in the colour given (an ARGB int; the alpha is left out). */
	public String toColouredHtml(boolean table, int color) {
		String hex = String.format("#%06X", 0xFFFFFF & color);
		String fontStart = "<font color=\"" + hex + "\">";
		String fontEnd = "</font>";
		if (table) {
			return "<tr><td>" + fontStart + getDayName() + fontEnd + "</td><td>" + fontStart + getHoursText() + fontEnd + "</td></tr>";
		}
		return fontStart + getDayName() + " " + getHoursText() + fontEnd + "<br>";
	}
}
