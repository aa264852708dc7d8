package com.fenvaza.mallcomm.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A moment in time (milliseconds since the epoch), or the unset value that stands for "no date"
 * (e.g. a notification with no end date). Calendar operations without a zone use the device zone.
 */
public final class DateTime implements Comparable<DateTime> {

	private static final long UNSET_MILLIS = Long.MIN_VALUE;

	public static final DateTime UNSET = new DateTime(UNSET_MILLIS);

	/** Forms {@link #parse} accepts, tried in order; the ones without a zone read as device time. */
	private static final String[] PARSE_FORMATS = {
			"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
			"yyyy-MM-dd'T'HH:mm:ssXXX",
			"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
			"yyyy-MM-dd'T'HH:mm:ss'Z'",
			"yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm",
			"yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm",
			"yyyy-MM-dd",
	};

	private final long millis;

	private DateTime(long millis) {
		this.millis = millis;
	}

	public static DateTime now() {
		return new DateTime(System.currentTimeMillis());
	}

	public static DateTime ofMillis(long millis) {
		return millis == UNSET_MILLIS ? UNSET : new DateTime(millis);
	}

	public static DateTime ofSeconds(long seconds) {
		return new DateTime(seconds * 1000L);
	}

	public static DateTime unset() {
		return UNSET;
	}

	/**
	 * Reads a server date: empty/null/"0000-00-00..." is unset; digits are epoch seconds (10 digits or
	 * fewer) or milliseconds; otherwise an ISO-8601 date, date-time ("T" or space separated, with or
	 * without a zone; the ones with 'Z' are UTC).
	 */
	public static DateTime parse(String text) {
		if (text == null) {
			return UNSET;
		}
		String value = text.trim();
		if (value.isEmpty() || value.startsWith("0000-00-00") || value.equalsIgnoreCase("null")) {
			return UNSET;
		}
		if (value.matches("-?\\d+")) {
			long number = Long.parseLong(value);
			return value.replace("-", "").length() <= 10 ? ofSeconds(number) : ofMillis(number);
		}
		for (String pattern : PARSE_FORMATS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			if (pattern.endsWith("'Z'")) {
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			try {
				java.text.ParsePosition position = new java.text.ParsePosition(0);
				Date date = format.parse(value, position);
				if (date != null && position.getIndex() == value.length()) {
					return new DateTime(date.getTime());
				}
			} catch (IllegalArgumentException ignored) {
				// pattern not supported on this runtime: try the next
			}
		}
		throw new IllegalArgumentException("Not a date: " + text, new ParseException(text, 0));
	}

	public boolean isUnset() {
		return millis == UNSET_MILLIS;
	}

	public long getMillis() {
		return millis;
	}

	public boolean isAfter(DateTime other) {
		return millis > other.millis;
	}

	public boolean isBefore(DateTime other) {
		return millis < other.millis;
	}

	public boolean isOnOrAfter(DateTime other) {
		return millis >= other.millis;
	}

	public boolean isOnOrBefore(DateTime other) {
		return millis <= other.millis;
	}

	private Calendar calendar(TimeZone zone) {
		Calendar calendar = Calendar.getInstance(zone, Locale.US);
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	/** The same day (device zone) at the given time of day. */
	public DateTime withTime(TimeOfDay time) {
		if (isUnset()) {
			return this;
		}
		Calendar calendar = calendar(TimeZone.getDefault());
		calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
		calendar.set(Calendar.MINUTE, time.getMinute());
		calendar.set(Calendar.SECOND, time.getSecond());
		calendar.set(Calendar.MILLISECOND, 0);
		return new DateTime(calendar.getTimeInMillis());
	}

	/** Midnight at the start of this day (device zone). */
	public DateTime startOfDay() {
		return withTime(TimeOfDay.MIDNIGHT);
	}

	/** The first moment strictly after this one whose device-zone time of day is the given time. */
	public DateTime next(TimeOfDay time) {
		if (isUnset()) {
			return this;
		}
		DateTime candidate = withTime(time);
		return candidate.isAfter(this) ? candidate : plusDays(TimeZone.getDefault(), 1).withTime(time);
	}

	/** Adds the interval's calendar days (device zone, keeping the wall-clock time), then its exact part. */
	public DateTime plus(TimeInterval interval) {
		if (isUnset()) {
			return this;
		}
		DateTime result = interval.getCalendarDays() != 0
				? plusDays(TimeZone.getDefault(), interval.getCalendarDays())
				: this;
		return new DateTime(result.millis + interval.getDurationMillis());
	}

	/** Adds calendar days in the zone, keeping the wall-clock time. */
	public DateTime plusDays(TimeZone zone, long days) {
		if (isUnset()) {
			return this;
		}
		Calendar calendar = calendar(zone);
		calendar.add(Calendar.DAY_OF_YEAR, (int) days);
		return new DateTime(calendar.getTimeInMillis());
	}

	/** The day of the week in the device zone, as {@link Calendar#DAY_OF_WEEK} (Calendar.SUNDAY = 1 … SATURDAY = 7). */
	public int getDayOfWeek() {
		return calendar(TimeZone.getDefault()).get(Calendar.DAY_OF_WEEK);
	}

	/** The time of day in the device zone. */
	public TimeOfDay getTimeOfDay() {
		Calendar calendar = calendar(TimeZone.getDefault());
		return new TimeOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	/** Formats with a SimpleDateFormat pattern in the zone; an unset date gives "". */
	public String format(TimeZone zone, String pattern) {
		if (isUnset()) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		format.setTimeZone(zone);
		return format.format(new Date(millis));
	}

	@Override
	public int compareTo(DateTime other) {
		return Long.compare(millis, other.millis);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DateTime && ((DateTime) o).millis == millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}

	/** "yyyy-MM-dd HH:mm:ss" in the device zone, or "unset". */
	@Override
	public String toString() {
		if (isUnset()) {
			return "unset";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return format.format(new Date(millis));
	}
}
