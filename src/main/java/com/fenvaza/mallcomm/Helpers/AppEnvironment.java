package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.simon.R;

/**
 * The server the app talks to: its name and base address come from the resource settings server_name and
 * server_url, unless another address has been chosen and stored with setServerUrl.
 */
public class AppEnvironment {
	private static final String PREFERENCES = "AppEnvironment";
	private static final String KEY_SERVER_URL = "server_url";
	private static AppEnvironment instance;

	public static class Server {
		private final String name;
		private final String baseUrl;

		Server(String name, String baseUrl) {
			this.name = name;
			this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
		}

		public String getName() {
			return name;
		}

		/** The address that every endpoint path is appended to; ends with "/". */
		public String getBaseUrl() {
			return baseUrl;
		}
	}

	public static synchronized AppEnvironment getInstance() {
		if (instance == null) {
			instance = new AppEnvironment();
		}
		return instance;
	}

	public Server getServer() {
		String url = preferences().getString(KEY_SERVER_URL, null);
		String name = MallcommApplication.getConfigString(R.string.server_name);
		return new Server(name, url != null ? url : MallcommApplication.getConfigString(R.string.server_url));
	}

	/** Points the app at another server; null goes back to the configured one. */
	public void setServerUrl(String url) {
		preferences().edit().putString(KEY_SERVER_URL, url).apply();
	}

	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
