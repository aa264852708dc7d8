package com.fenvaza.mallcomm.api.model;

import org.json.JSONObject;

/** The signed-in account's settings: its id, the version of its configuration and the password it signs in with. */
public class AppConfig {
	public int id;
	public int version;
	public String password;

	public AppConfig(int id, int version, String password) {
		this.id = id;
		this.version = version;
		this.password = password;
	}

	/** From the session's "config": {"id", "version"}; the password is the one the user signed in with. */
	public static AppConfig fromJson(JSONObject json, String password) {
		if (json == null) {
			return new AppConfig(0, 0, password);
		}
		return new AppConfig(json.optInt("id"), json.optInt("version"), password);
	}
}
