package com.fenvaza.mallcomm.time;

import java.util.concurrent.TimeUnit;

/**
 * A span of time added to a {@link DateTime}. {@link #of} counts whole days as calendar days (adding
 * one keeps the wall-clock time across a daylight-saving change); {@link #ofDuration} and
 * {@link #between} are exact durations.
 */
public final class TimeInterval implements Comparable<TimeInterval> {

	private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

	public static final TimeInterval ZERO = new TimeInterval(0, 0L);

	private final int days;
	private final long millis;

	private TimeInterval(int days, long millis) {
		this.days = days;
		this.millis = millis;
	}

	/** An amount of the unit; whole days are calendar days. */
	public static TimeInterval of(int amount, TimeUnit unit) {
		if (unit == TimeUnit.DAYS) {
			return new TimeInterval(amount, 0L);
		}
		return new TimeInterval(0, unit.toMillis(amount));
	}

	/** An exact duration (a day is 24 hours). */
	public static TimeInterval ofDuration(long amount, TimeUnit unit) {
		return new TimeInterval(0, unit.toMillis(amount));
	}

	public static TimeInterval ofMillis(long millis) {
		return new TimeInterval(0, millis);
	}

	/** The exact time from start to end (negative when end is earlier). */
	public static TimeInterval between(DateTime start, DateTime end) {
		return new TimeInterval(0, end.getMillis() - start.getMillis());
	}

	public TimeInterval plus(TimeInterval other) {
		return new TimeInterval(days + other.days, millis + other.millis);
	}

	/** Calendar days of this interval (only those made by {@link #of} with DAYS). */
	int getCalendarDays() {
		return days;
	}

	/** The exact part of this interval, in milliseconds. */
	long getDurationMillis() {
		return millis;
	}

	/** The whole interval in the unit, truncated, counting calendar days as 24 hours. */
	public long to(TimeUnit unit) {
		return unit.convert(days * DAY_MILLIS + millis, TimeUnit.MILLISECONDS);
	}

	public long toMillis() {
		return to(TimeUnit.MILLISECONDS);
	}

	public boolean isNegative() {
		return toMillis() < 0;
	}

	@Override
	public int compareTo(TimeInterval other) {
		return Long.compare(toMillis(), other.toMillis());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TimeInterval && ((TimeInterval) o).days == days && ((TimeInterval) o).millis == millis;
	}

	@Override
	public int hashCode() {
		return 31 * days + Long.hashCode(millis);
	}

	@Override
	public String toString() {
		return (days != 0 ? days + "d " : "") + millis + "ms";
	}
}
