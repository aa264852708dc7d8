package com.fenvaza.mallcomm.api.models.appconfig.entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A piece of branding configuration from the server, under a key (e.g. "introBackground"): a colour
 * and/or an image address. Loaded configurations are kept on the device (save) and found again by key
 * (getCached).
 */
public class ConfigStore {
	private static final String PREFERENCES = "ConfigStore";

	private final String key;
	private final String colour;
	private final String imageUrl;

	public ConfigStore(String key, String colour, String imageUrl) {
		this.key = key;
		this.colour = colour == null || colour.isEmpty() ? null : colour;
		this.imageUrl = imageUrl == null || imageUrl.isEmpty() ? null : imageUrl;
	}

	/** Reads {"key", "colour", "image_url"}. */
	public static ConfigStore fromJson(JSONObject json) {
		return new ConfigStore(json.optString("key"), json.optString("colour"), json.optString("image_url"));
	}

	/** The configuration kept under that key, or null. */
	public static ConfigStore getCached(String key) {
		String json = preferences().getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
	}

	/** Keeps this configuration under its key. */
	public void save() {
		if (key != null && !key.isEmpty()) {
			preferences().edit().putString(key, toJson().toString()).apply();
		}
	}

	public static void clearCache() {
		preferences().edit().clear().apply();
	}

	public String getKey() {
		return key;
	}

	public boolean hasColour() {
		return colour != null;
	}

	/** The colour as a colour int; call only when hasColour(). */
	public int getColour() {
		return Color.parseColor(colour);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public JSONObject toJson() {
		try {
			return new JSONObject().put("key", key).put("colour", colour == null ? "" : colour)
					.put("image_url", imageUrl == null ? "" : imageUrl);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
