package com.fenvaza.mallcomm.api.models.appconfig.entities;

import org.json.JSONObject;

/** A centre's background for the screens before sign-in, as the server sends it. */
public class BackgroundImage {
	private final int centreId;
	private final ConfigStore config;

	public BackgroundImage(int centreId, ConfigStore config) {
		this.centreId = centreId;
		this.config = config;
	}

	/** Reads {"centre", "key", "colour", "image_url"}. */
	public static BackgroundImage fromJson(JSONObject json) {
		return new BackgroundImage(json.optInt("centre"), ConfigStore.fromJson(json));
	}

	public int getCentreId() {
		return centreId;
	}

	/** The background's configuration (colour, image). */
	public ConfigStore getConfig() {
		return config;
	}
}
