/*
 * Passes messages to Android's log at debug, info, warning or error level under the given tag;
 * String.valueOf turns a null message into the text "null".
 */
package com.fenvaza.mallcomm.Helpers;

import android.util.Log;

/** The app's log, by level. */
public final class Logger {
	private Logger() {
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void warning(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
