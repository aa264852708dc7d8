package com.fenvaza.mallcomm.network.models;

import org.json.JSONObject;

/** Versions of the server's content, of the user's data and of the texts; a change means cached data is stale. */
public class AppVersionInfo {
	public int contentVersion;
	public int userVersion;
	public int localeVersion;

	public AppVersionInfo(int contentVersion, int userVersion, int localeVersion) {
		this.contentVersion = contentVersion;
		this.userVersion = userVersion;
		this.localeVersion = localeVersion;
	}

	/** From the session's "versions": {"content", "user", "locale"}. */
	public static AppVersionInfo fromJson(JSONObject json) {
		if (json == null) {
			return new AppVersionInfo(0, 0, 0);
		}
		return new AppVersionInfo(json.optInt("content"), json.optInt("user"), json.optInt("locale"));
	}
}
