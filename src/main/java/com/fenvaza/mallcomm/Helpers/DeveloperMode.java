package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.network.models.content.notifications.NotificationItem;
import com.fenvaza.mallcomm.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Developer mode: unlocked by tapping the device-id row of the settings TAPS_TO_ENABLE times, it shows
 * diagnostics such as the local notifications the app has scheduled.
 */
public class DeveloperMode {
	public static final int TAPS_TO_ENABLE = 7;
	private static final String PREFERENCES = "DeveloperMode";
	private static final String KEY_ENABLED = "enabled";
	private static DeveloperMode instance;

	private int taps;
	private final List<String> scheduled = new ArrayList<>();

	public static synchronized DeveloperMode getInstance() {
		if (instance == null) {
			instance = new DeveloperMode();
		}
		return instance;
	}

	public boolean isEnabled() {
		return preferences().getBoolean(KEY_ENABLED, false);
	}

	/** Counts a tap; the TAPS_TO_ENABLE-th turns developer mode on. */
	public void tryEnable() {
		taps++;
		if (taps >= TAPS_TO_ENABLE) {
			taps = 0;
			preferences().edit().putBoolean(KEY_ENABLED, true).apply();
		}
	}

	public void disable() {
		taps = 0;
		preferences().edit().putBoolean(KEY_ENABLED, false).apply();
	}

	/** Notes one scheduled occurrence of a local notification. */
	public synchronized void recordScheduled(NotificationItem item, int index, DateTime time) {
		scheduled.add(item.getId() + "#" + index + " " + time.format(TimeZone.getDefault(), "yyyy-MM-dd HH:mm") + " " + item.getTitle());
	}

	public synchronized void clearScheduled() {
		scheduled.clear();
	}

	/** The noted occurrences, in the order they were scheduled. */
	public synchronized List<String> getScheduled() {
		return Collections.unmodifiableList(new ArrayList<>(scheduled));
	}

	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
