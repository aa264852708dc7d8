package com.fenvaza.mallcomm.Badging;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

/** Whether the app shows badges: supported by the build, and switched on by the user (on by default). */
public class BadgeSettings {
	private static final String PREFS = "BadgePrefs";
	private static final String KEY_ENABLED = "badges_enabled";

	private BadgeSettings() {
	}

	public static boolean isSupported() {
		return MallcommApplication.isBadgingEnabled();
	}

	public static boolean isEnabled() {
		return isSupported() && prefs().getBoolean(KEY_ENABLED, true);
	}

	/** Stores the user's choice and shows or clears the badges at once. */
	public static void setEnabled(boolean enabled) {
		prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
		BadgeHelper.refresh(MallcommApplication.getAppContext(), BadgeHelper::recount);
	}

	private static SharedPreferences prefs() {
		return MallcommApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
