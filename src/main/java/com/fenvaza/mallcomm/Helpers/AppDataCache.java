package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's cache of server answers, one JSON object per kind and owner (a user, a version),
 * kept across restarts until reset() wipes it.
 */
public final class AppDataCache {
	private static final String NAME = "AppDataCache";

	/** The kinds of cached answers. */
	public enum CacheKey {
		BOTTOM_BAR_CONFIG,
		MORE_MENU_CONFIG,
		STANDARD_MENU,
		DASHBOARD_PLUS,
		AVATAR
	}

	private AppDataCache() {
	}

	/** The stored object of that kind for that owner, or null when none is stored. */
	public static JSONObject load(CacheKey key, String id) {
		String stored = preferences().getString(name(key, id), null);
		if (stored == null) {
			return null;
		}
		try {
			return new JSONObject(stored);
		} catch (JSONException e) {
			MallcommApplication.logException(e);
			return null;
		}
	}

	/** Stores the object; null removes what was stored. */
	public static void save(CacheKey key, JSONObject json, String id) {
		if (json == null) {
			preferences().edit().remove(name(key, id)).apply();
		} else {
			preferences().edit().putString(name(key, id), json.toString()).apply();
		}
	}

	/** Forgets every cached answer. */
	public static void reset() {
		preferences().edit().clear().apply();
	}

	private static String name(CacheKey key, String id) {
		return key.name() + "/" + id;
	}

	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
