/*
 * Keeps the running Application in a static field and offers static helpers that read resources,
 * check the session and log. Each helper dereferences that field, so calling one before onCreate
 * has run throws a NullPointerException.
 */
package com.fenvaza.mallcomm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.mallcommapp.simon.R;

/** The application: holds the app context and answers the app's resource and logging helpers. */
public class MallcommApplication extends Application {
	private static MallcommApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity of the app is created, so activities can
		// reach the context without passing one in.
		instance = this;
	}

	public static MallcommApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	/**
	 * getStringResource, getLocalizedString and getConfigString all return the same getString
	 * result; only the caller's intent differs.
	 */
	public static String getStringResource(int resId) {
		return instance.getString(resId);
	}

	/** A text in the user's language: string resources are already resolved for the locale. */
	public static String getLocalizedString(int resId) {
		return instance.getString(resId);
	}

	/** A setting kept as a string resource (addresses, keys). */
	public static String getConfigString(int resId) {
		return instance.getString(resId);
	}

	public static boolean getBoolean(int resId) {
		return instance.getResources().getBoolean(resId);
	}

	public static int getInteger(int resId) {
		return instance.getResources().getInteger(resId);
	}

	public static int getColorResource(int resId) {
		return ContextCompat.getColor(instance, resId);
	}

	public static Drawable getDrawableResource(int resId) {
		return ContextCompat.getDrawable(instance, resId);
	}

	public static int getDimenPx(int resId) {
		return instance.getResources().getDimensionPixelSize(resId);
	}

	public static boolean isLogoEnabled() {
		return getBoolean(R.bool.logo_enabled);
	}

	public static boolean isBadgingEnabled() {
		return getBoolean(R.bool.badging_enabled);
	}

	/** Content is loaded only for a signed-in user with a network. */
	public static boolean canLoadData() {
		// Both must hold: a signed-in session and a ready network.
		return AppSession.getInstance().isLoggedIn() && AppSession.isNetworkReady();
	}

	public static void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", instance.getPackageName(), null));
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		instance.startActivity(intent);
	}

	public static void logException(Exception exception) {
		// The whole stack trace is logged as one error under the tag "Mallcomm".
		Logger.error("Mallcomm", Log.getStackTraceString(exception));
	}

	public static void logMessage(String tag, String message) {
		Logger.log(tag, message);
	}

	public static void logWarning(String tag, String message) {
		Logger.warning(tag, message);
	}
}
