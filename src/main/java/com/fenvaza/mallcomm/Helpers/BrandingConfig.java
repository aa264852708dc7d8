package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.backend.http.Endpoint;
import com.fenvaza.mallcomm.backend.params.RequestParam;
import com.mallcommapp.simon.R;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;

/**
 * The app's branding and addresses: the server addresses of its calls (plain, signed with the
 * session, or of its web pages), the logo, date formats, the keyboard, and the sign-in that stores
 * the session.
 *
 * A signed address carries the session as "data" (the token of the signed-in user, which the server
 * checks) and, for signed calls, a "signature": the hash of the call's values and the token.
 */
public class BrandingConfig {
	private static final String DEVICE_PREFERENCES = "Device";
	private static final String KEY_UID = "uid";

	/** The server's web pages an address can lead to. */
	public enum LinkType {
		/** The single sign-on pages, below "sso/". */
		SSO("sso/");

		private final String prefix;

		LinkType(String prefix) {
			this.prefix = prefix;
		}
	}

	/** The server's parts a call can go to. */
	public enum Target {
		/** The app's data calls, at the server's base address. */
		API("");

		private final String prefix;

		Target(String prefix) {
			this.prefix = prefix;
		}
	}

	private final Context context;

	public BrandingConfig() {
		this(MallcommApplication.getAppContext());
	}

	public BrandingConfig(Activity activity) {
		this((Context) activity);
	}

	public BrandingConfig(Context context) {
		this.context = context != null ? context : MallcommApplication.getAppContext();
	}

	private static String baseUrl() {
		return AppEnvironment.getInstance().getServer().getBaseUrl();
	}

	private static String token() {
		String token = AppSession.getInstance().getToken();
		return token != null ? token : "";
	}

	// ---- addresses ----

	/** The address of a call signed with the session: "<base><path>?data=<session>". */
	public String buildUrl(String path) {
		return baseUrl() + path + "?data=" + escapeValue(token());
	}

	/** The address of one of the server's pages, with the given "name=value" parameters. */
	public String buildUrl(LinkType type, String action, String... params) {
		StringBuilder url = new StringBuilder(baseUrl()).append(type.prefix).append(action);
		char separator = '?';
		for (String param : params) {
			int eq = param.indexOf('=');
			url.append(separator);
			if (eq < 0) {
				url.append(escapeValue(param));
			} else {
				url.append(escapeValue(param.substring(0, eq))).append('=').append(escapeValue(param.substring(eq + 1)));
			}
			separator = '&';
		}
		return url.toString();
	}

	/** The address of a data call with its parameters and the session's token. */
	public String buildUrl(Target target, Endpoint endpoint, RequestParam... params) {
		StringBuilder url = new StringBuilder(baseUrl()).append(target.prefix).append(endpoint.getPath()).append('?');
		for (RequestParam param : params) {
			url.append(escapeValue(param.getName())).append('=').append(escapeValue(param.getValue() == null ? "" : param.getValue())).append('&');
		}
		url.append("token=").append(escapeValue(token()));
		return url.toString();
	}

	/**
	 * The address of a signed call: the session as "data", the given "name=value" parameters (values
	 * already escaped) and a "signature" over the parameters and the token.
	 */
	public String buildSignedUrl(String path, String[] params) {
		StringBuilder url = new StringBuilder(buildUrl(path));
		StringBuilder signed = new StringBuilder();
		for (String param : params) {
			url.append('&').append(param);
			signed.append(param).append('&');
		}
		signed.append(token());
		url.append("&signature=").append(hashValue(signed.toString()));
		return url.toString();
	}

	/** A value made safe for an address. */
	public static String escapeValue(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The SHA-256 hash of the value, in hex; how passwords travel next to their plain form. */
	public static String hashValue(String value) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format(Locale.ROOT, "%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value of an address's "data" parameter, given the text after "?data=". */
	public static String extractData(String query) {
		int end = query.indexOf('&');
		String value = end < 0 ? query : query.substring(0, end);
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- branding ----

	/** The address of the app's logo on the server. */
	public static String getLogoUrl() {
		return baseUrl() + "branding/logo?app=" + escapeValue(AppIdentifiers.getAppId());
	}

	/** The signed-in user's id ("" when no one is signed in). */
	public static String getUserId() {
		String id = AppSession.getInstance().getUserId();
		return id != null ? id : "";
	}

	/** This installation's id: made once and kept on the device. */
	public static String getUid() {
		Context context = MallcommApplication.getAppContext();
		android.content.SharedPreferences preferences = context.getSharedPreferences(DEVICE_PREFERENCES, Context.MODE_PRIVATE);
		String uid = preferences.getString(KEY_UID, null);
		if (uid == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			uid = androidId != null ? androidId + "-" + java.util.UUID.randomUUID() : java.util.UUID.randomUUID().toString();
			preferences.edit().putString(KEY_UID, uid).apply();
		}
		return uid;
	}

	public static boolean isDebug() {
		return MallcommApplication.getBoolean(R.bool.app_debug);
	}

	/** The pattern dates are shown in. */
	public static String getDateFormat() {
		return MallcommApplication.getConfigString(R.string.date_format);
	}

	/** A time given in seconds since 1970, as date and time of day. */
	public static String formatTime(long seconds) {
		return DateFormat.format(getDateFormat() + " " + MallcommApplication.getConfigString(R.string.time_format),
				new Date(seconds * 1000L)).toString();
	}

	// ---- navigation ----

	/** Opens an address in the device's browser. */
	public static void openLink(String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		Activity activity = MainActivity.getInstance();
		Context context = activity != null ? activity : MallcommApplication.getAppContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (activity == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			MallcommApplication.logException(e);
		}
	}

	/**
	 * Opens a category's own screen (its segue) in a new screen placed by the holder.
	 */
	public static void openCategory(MainActivity activity, String title, Category category, FragmentHolder holder) {
		if (activity == null || category == null) {
			return;
		}
		Segues.open(holder, category, title);
	}

	// ---- keyboard ----

	public static void showKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && focus != null) {
			manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Hides the keyboard of the given host (an activity, or a fragment's host activity). */
	public static void hideKeyboard(Object host) {
		if (!(host instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) host;
		View focus = activity.getCurrentFocus();
		View target = focus != null ? focus : activity.getWindow().getDecorView();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
		}
	}

	// ---- sign-in ----

	/**
	 * Starts the session from a sign-in answer's data (rawData: the JSON object the server answered),
	 * for the given email and password (empty for a guest); false when the answer is no session.
	 */
	public boolean loginWithResponse(String email, String password, Object rawData) {
		if (!(rawData instanceof JSONObject)) {
			return false;
		}
		boolean signedIn = AppSession.getInstance().login(email, password, (JSONObject) rawData);
		if (signedIn) {
			Logger.log("BrandingConfig", "signed in as " + AppSession.getInstance().getUserId() + " on " + context.getPackageName());
		}
		return signedIn;
	}
}
