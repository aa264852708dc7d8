package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.model.AppConfig;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.network.models.AppVersionInfo;
import com.fenvaza.mallcomm.session.model.User;
import com.mallcommapp.simon.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The signed-in session: who is signed in (user, profile), the account's settings (config), where the
 * content comes from (context) and the server's data versions. It is stored on the device, so a
 * restarted app is still signed in, and is sent along with every server call as its token.
 *
 * The session is what the server answers to a sign-in:
 * {"token", "user": {..}, "profile": {..}, "config": {"id", "version"},
 * "context": {"accountId", "localId", "roleId"}, "versions": {"content", "user", "locale"}}.
 */
public class AppSession {
	private static final String PREFERENCES = "AppSession";
	private static final String KEY_SESSION = "session";
	private static final String KEY_PASSWORD = "password";
	private static AppSession instance;
	private static MallcommApplication instanceOwner;

	/** The account's settings; null when no one is signed in. */
	public AppConfig config;
	/** The signed-in user; an empty user when no one is signed in. */
	public User user = new User();
	/** The user's answers to the profile questions. */
	public final Profile profile = new Profile();

	private String token;
	private boolean guest;
	private AppContext context = AppContext.fromJson(null);
	private AppVersionInfo versionInfo = AppVersionInfo.fromJson(null);

	/** The profile questions the user answered when registering (or later). */
	public class Profile {
		public final Details details = new Details();
	}

	public class Details {
		public String gender = "";
		public String dob = "";
		public String ageRange = "";
		public String postcode = "";
		public String activity = "";
		public String questionYesNo = "";

		public void setGender(String value) {
			gender = value;
			saveUser();
		}

		public void setDob(String value) {
			dob = value;
			saveUser();
		}

		public void setAgeRange(String value) {
			ageRange = value;
			saveUser();
		}

		public void setPostcode(String value) {
			postcode = value;
			saveUser();
		}

		public void setActivity(String value) {
			activity = value;
			saveUser();
		}

		public void setQuestionYesNo(String value) {
			questionYesNo = value;
			saveUser();
		}

		void load(JSONObject json) {
			if (json == null) {
				json = new JSONObject();
			}
			gender = json.optString("gender");
			dob = json.optString("dob");
			ageRange = json.optString("age_range");
			postcode = json.optString("postcode");
			activity = json.optString("activity");
			questionYesNo = json.optString("question_yes_no");
		}

		JSONObject toJson() throws JSONException {
			return new JSONObject().put("gender", gender).put("dob", dob).put("age_range", ageRange)
					.put("postcode", postcode).put("activity", activity).put("question_yes_no", questionYesNo);
		}
	}

	private AppSession() {
		restore();
	}

	/** The session of the running app (a new app, e.g. after a restart, reads the stored one). */
	public static synchronized AppSession getInstance() {
		if (instance == null || instanceOwner != MallcommApplication.getInstance()) {
			instanceOwner = MallcommApplication.getInstance();
			instance = new AppSession();
		}
		return instance;
	}

	/** Drops the in-memory session, so the next getInstance() reads the stored one again. */
	public static synchronized void reload() {
		instance = null;
	}

	// ---- state ----

	public boolean isLoggedIn() {
		return token != null && !token.isEmpty();
	}

	/** Signed in and the account's settings are known. */
	public boolean isConfigured() {
		return isLoggedIn() && config != null && config.id > 0;
	}

	/** Signed in to a centre's guest account rather than as a registered user. */
	public boolean isGuest() {
		return isLoggedIn() && guest;
	}

	/** The token the server gave at sign-in, sent with every call; null when no one is signed in. */
	public String getToken() {
		return isLoggedIn() ? token : null;
	}

	public AppContext getContext() {
		return context;
	}

	public AppVersionInfo getVersionInfo() {
		return versionInfo;
	}

	/** The versions of the account's configuration and the server's data, as "config-content-user-locale". */
	public String getVersion() {
		return (config != null ? config.version : 0) + "-" + versionInfo.contentVersion + "-"
				+ versionInfo.userVersion + "-" + versionInfo.localeVersion;
	}

	/** The owner under which the signed-in user's cached answers are kept: the same until the next sign-in. */
	public String getCacheId() {
		return user.id + "-" + context;
	}

	public String getUserId() {
		return user.id;
	}

	/** The signed-in user as a person of the awards and people lists. */
	public Session getProfile() {
		return new Session(user.id, user.getName(), user.avatarId);
	}

	// ---- network ----

	public static boolean isNetworkReady() {
		ConnectivityManager manager = (ConnectivityManager) MallcommApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline() {
		return isNetworkReady();
	}

	public static void showOfflineMessage() {
		Toast.makeText(MallcommApplication.getAppContext(), R.string.offline_message, Toast.LENGTH_SHORT).show();
	}

	// ---- sign-in ----

	/**
	 * Starts the session the server answered to a sign-in of email with password; false when the
	 * answer holds no token.
	 */
	public synchronized boolean login(String email, String password, JSONObject data) {
		if (data == null || data.optString("token").isEmpty()) {
			return false;
		}
		apply(data, password);
		if (email != null && !email.isEmpty()) {
			user.email = email;
		}
		store(data);
		// the settings screen shows the user's role and the number the server gave this device
		JSONObject device = data.optJSONObject("context");
		MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit()
				.putInt("roleid", context.roleId)
				.putInt("deviceid", device != null ? device.optInt("deviceId") : 0)
				.apply();
		return true;
	}

	/** Ends the session and forgets it on the device. */
	public synchronized void logout() {
		token = null;
		guest = false;
		config = null;
		user = new User();
		profile.details.load(null);
		context = AppContext.fromJson(null);
		versionInfo = AppVersionInfo.fromJson(null);
		preferences().edit().clear().apply();
		MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit()
				.remove("roleid").remove("deviceid").apply();
	}

	// ---- profile changes ----

	public void setFirstName(String value) {
		user.firstName = value;
		saveUser();
	}

	public void setLastName(String value) {
		user.lastName = value;
		saveUser();
	}

	public void setEmail(String value) {
		user.email = value;
		saveUser();
	}

	public void setPhone(String value) {
		user.phone = value;
		saveUser();
	}

	public void setSecurityPhone(String value) {
		user.securityPhone = value;
		saveUser();
	}

	/** The user's new password; kept as the account's sign-in password. */
	public void setPassword(String value) {
		if (config != null) {
			config.password = value;
		}
		preferences().edit().putString(KEY_PASSWORD, value).apply();
	}

	/** Keeps the current user and profile in the stored session. */
	public synchronized void saveUser() {
		JSONObject data = stored();
		if (data == null) {
			return;
		}
		try {
			data.put("user", user.toJson());
			data.put("profile", profile.details.toJson());
		} catch (JSONException e) {
			MallcommApplication.logException(e);
			return;
		}
		preferences().edit().putString(KEY_SESSION, data.toString()).apply();
	}

	// ---- avatar ----

	/** Keeps the user's avatar image (the record's "image_base64") as a file; an empty record removes it. */
	public void saveAvatar(JSONObject avatar) {
		File file = avatarFile();
		String image = avatar == null ? "" : avatar.optString("image_base64");
		if (image.isEmpty()) {
			file.delete();
			return;
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Base64.decode(image, Base64.DEFAULT));
		} catch (IOException | IllegalArgumentException e) {
			MallcommApplication.logException(e);
			file.delete();
		}
	}

	/** The user's avatar image, or null when none is kept. */
	public File getAvatarFile() {
		File file = avatarFile();
		return file.exists() ? file : null;
	}

	private File avatarFile() {
		return new File(new File(MallcommApplication.getAppContext().getFilesDir(), "avatars"), "avatar-" + user.id + ".img");
	}

	// ---- storage ----

	private void apply(JSONObject data, String password) {
		token = data.optString("token", null);
		guest = data.optBoolean("guest");
		user = new User(data.optJSONObject("user"));
		profile.details.load(data.optJSONObject("profile"));
		config = AppConfig.fromJson(data.optJSONObject("config"), password);
		context = AppContext.fromJson(data.optJSONObject("context"));
		versionInfo = AppVersionInfo.fromJson(data.optJSONObject("versions"));
	}

	private void store(JSONObject data) {
		preferences().edit()
				.putString(KEY_SESSION, data.toString())
				.putString(KEY_PASSWORD, config.password)
				.apply();
	}

	private JSONObject stored() {
		String json = preferences().getString(KEY_SESSION, null);
		try {
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	private void restore() {
		JSONObject data = stored();
		if (data != null) {
			apply(data, preferences().getString(KEY_PASSWORD, ""));
		}
	}

	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
