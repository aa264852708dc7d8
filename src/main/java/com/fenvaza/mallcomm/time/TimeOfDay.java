/*
 * Holds a wall-clock time, checked on construction to lie between 00:00:00 and 23:59:59, and reads
 * it from 24-hour or am/pm text. Ordering, equality and hashing all go through the second of the
 * day.
 */
package com.fenvaza.mallcomm.time;

import java.util.Locale;

/**
 * A wall-clock time of day (hour, minute, second) with no date or zone, e.g. a notification's
 * "09:30" or the worker's "01:00am".
 */
public final class TimeOfDay implements Comparable<TimeOfDay> {

	public static final TimeOfDay MIDNIGHT = new TimeOfDay(0, 0, 0);

	private final int hour;
	private final int minute;
	private final int second;

	public TimeOfDay(int hour, int minute, int second) {
		// Every instance, including parsed ones, passes this check, so 24:00 or 9:60 is rejected
		// rather than rolled over.
		if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
			throw new IllegalArgumentException("Not a time of day: " + hour + ":" + minute + ":" + second);
		}
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public static TimeOfDay of(int hour, int minute) {
		return new TimeOfDay(hour, minute, 0);
	}

	/**
	 * Reads "HH:mm", "HH:mm:ss", "h:mm am", "hh:mmpm" (12-hour with an am/pm suffix, any case) or a
	 * bare hour ("9", "9am").
	 */
	public static TimeOfDay parse(String text) {
		if (text == null) {
			throw new IllegalArgumentException("No time of day");
		}
		String value = text.trim().toLowerCase(Locale.US);
		int meridiem = 0;
		if (value.endsWith("am") || value.endsWith("pm")) {
			// 0 means 24-hour text, 1 am, 2 pm; the suffix is cut off first, so "9:30 pm" is split
			// as "9:30".
			meridiem = value.endsWith("am") ? 1 : 2;
			value = value.substring(0, value.length() - 2).trim();
		}
		String[] parts = value.split(":");
		// split drops trailing empty parts, so "9:" reads as 9:00 and ":" gives no parts at all,
		// which this rejects.
		if (parts.length < 1 || parts.length > 3) {
			throw new IllegalArgumentException("Not a time of day: " + text);
		}
		try {
			int hour = Integer.parseInt(parts[0].trim());
			int minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
			int second = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
			if (meridiem != 0) {
				if (hour < 1 || hour > 12) {
					throw new IllegalArgumentException("Not a 12-hour time: " + text);
				}
				// hour % 12 turns 12 into 0 before pm adds 12: 12am is 0, 12pm is 12, 9pm is 21,
				// 9am stays 9.
				hour = hour % 12 + (meridiem == 2 ? 12 : 0);
			}
			return new TimeOfDay(hour, minute, second);
		} catch (NumberFormatException e) {
			// A part that is not a number, such as the empty hour from "", ends here as
			// IllegalArgumentException like the other failures.
			throw new IllegalArgumentException("Not a time of day: " + text, e);
		}
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	/**
	 * Ranges from 0 to 86399.
	 */
	public int toSecondOfDay() {
		return hour * 3600 + minute * 60 + second;
	}

	@Override
	public int compareTo(TimeOfDay other) {
		return Integer.compare(toSecondOfDay(), other.toSecondOfDay());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TimeOfDay && ((TimeOfDay) o).toSecondOfDay() == toSecondOfDay();
	}

	@Override
	public int hashCode() {
		return toSecondOfDay();
	}

	/** "HH:mm", or "HH:mm:ss" when there are seconds. */
	@Override
	public String toString() {
		return second == 0
				? String.format(Locale.US, "%02d:%02d", hour, minute)
				: String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
	}
}
