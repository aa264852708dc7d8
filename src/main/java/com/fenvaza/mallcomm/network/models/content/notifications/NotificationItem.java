package com.fenvaza.mallcomm.network.models.content.notifications;

import com.fenvaza.mallcomm.data.models.navigation.PendingAction;
import com.fenvaza.mallcomm.time.DateTime;
import com.fenvaza.mallcomm.time.TimeOfDay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A local notification the server asks the app to show, with its schedule: once, every day or on some
 * days of the week, at a time of day, from its start date until its (exclusive, optional) end date.
 * Server form: {"id", "title", "message", "start_date", "end_date", "schedule": {"repeat":
 * "single|daily|weekly", "time": "09:30", "days": ["mon", ...]}, "target": {...}}.
 */
public class NotificationItem {

	private final int id;
	private final String title;
	private final String message;
	private final DateTime startDate;
	private final DateTime endDate;
	private final Schedule schedule;
	private final JSONObject target;

	public NotificationItem(JSONObject json) {
		id = json.optInt("id");
		title = json.optString("title", "");
		message = json.optString("message", "");
		startDate = DateTime.parse(json.optString("start_date", ""));
		endDate = DateTime.parse(json.optString("end_date", ""));
		schedule = new Schedule(json.optJSONObject("schedule"));
		target = json.optJSONObject("target");
	}

	public static NotificationItem fromJson(JSONObject json) {
		return new NotificationItem(json);
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	/** Unset when the notification starts at once. */
	public DateTime getStartDate() {
		return startDate;
	}

	/** Unset when the notification never ends. */
	public DateTime getEndDate() {
		return endDate;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	/** What a tap on the notification opens (null: the main screen as it is). */
	public PendingAction getTarget() {
		return target != null ? PendingAction.fromJson(target) : null;
	}

	public static class Schedule {

		public enum Repeat {
			single, daily, weekly
		}

		private static final String[] DAY_NAMES = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

		private final Repeat repeat;
		private final TimeOfDay time;
		/** Calendar.SUNDAY … Calendar.SATURDAY. */
		private final Set<Integer> days = new HashSet<>();

		Schedule(JSONObject json) {
			JSONObject source = json != null ? json : new JSONObject();
			Repeat value;
			try {
				value = Repeat.valueOf(source.optString("repeat", "single").trim().toLowerCase(Locale.US));
			} catch (IllegalArgumentException e) {
				value = Repeat.single;
			}
			repeat = value;
			String timeText = source.optString("time", "");
			time = timeText.isEmpty() ? TimeOfDay.MIDNIGHT : TimeOfDay.parse(timeText);
			JSONArray dayList = source.optJSONArray("days");
			if (dayList != null) {
				for (int i = 0; i < dayList.length(); i++) {
					int day = parseDay(dayList.opt(i));
					if (day > 0) {
						days.add(day);
					}
				}
			}
		}

		/** A day name ("mon", "Monday") or a number as Calendar counts (1 = Sunday … 7 = Saturday). */
		private static int parseDay(Object value) {
			if (value instanceof Number) {
				int day = ((Number) value).intValue();
				return day >= Calendar.SUNDAY && day <= Calendar.SATURDAY ? day : 0;
			}
			String name = String.valueOf(value).trim().toLowerCase(Locale.US);
			for (int i = 0; i < DAY_NAMES.length; i++) {
				if (name.startsWith(DAY_NAMES[i])) {
					return Calendar.SUNDAY + i;
				}
			}
			try {
				return parseDay(Integer.parseInt(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public Repeat getRepeat() {
			return repeat;
		}

		public TimeOfDay getTime() {
			return time;
		}

		/** For weekly notifications: whether it shows on the day (as DateTime.getDayOfWeek gives it). */
		public boolean includesDay(int dayOfWeek) {
			return days.contains(dayOfWeek);
		}
	}
}
