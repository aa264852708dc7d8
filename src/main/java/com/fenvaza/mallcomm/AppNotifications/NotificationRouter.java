package com.fenvaza.mallcomm.AppNotifications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;

/**
 * Opens what a notification's intent points at when it carries no pending action: a web address
 * (the intent's http(s) data or its "url" extra) opens in the web screen, a "notifications" extra
 * opens the notifications list. Other intents are left alone.
 */
public final class NotificationRouter {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_NOTIFICATIONS = "notifications";

	private static final NotificationRouter instance = new NotificationRouter();

	private NotificationRouter() {
	}

	public static NotificationRouter getInstance() {
		return instance;
	}

	/** Returns whether the intent was routed to a screen. */
	public boolean route(Activity activity, Intent intent) {
		if (!(activity instanceof MainActivity) || intent == null) {
			return false;
		}
		MainActivity mainActivity = (MainActivity) activity;
		String url = findUrl(intent);
		if (intent.hasExtra(EXTRA_NOTIFICATIONS)) {
			Logger.debug("NotificationRouter", "open notifications " + (url != null ? url : ""));
			mainActivity.showNotificationsFragment(new FragmentHolder(), url);
			return true;
		}
		if (url != null) {
			Logger.debug("NotificationRouter", "open " + url);
			mainActivity.showWebFragment(new FragmentHolder(), url);
			return true;
		}
		return false;
	}

	private static String findUrl(Intent intent) {
		String url = intent.getStringExtra(EXTRA_URL);
		if (url != null && !url.isEmpty()) {
			return url;
		}
		Uri data = intent.getData();
		if (data != null && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
			return data.toString();
		}
		return null;
	}
}
