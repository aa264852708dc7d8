/*
 * Keeps a few per-device user choices in the "UserPrefs" shared preferences file: the
 * remember-my-details flag, the email and password saved with it, and the id of the last award
 * congratulated on. The singleton holds no fields of its own, and each call reopens the file
 * through the application context, so every read sees the latest apply().
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

/**
 * The user's saved choices on this device: "remember my details" and the login saved with it, and
 * the last award congratulated on.
 */
public class Preferences {
	private static final String NAME = "UserPrefs";
	private static final String KEY_REMEMBER = "remember_my_details";
	private static final String KEY_EMAIL = "saved_email";
	private static final String KEY_PASSWORD = "saved_password";
	private static final String KEY_CONGRATULATED_AWARD = "last_congratulated_award";
	private static final Preferences INSTANCE = new Preferences();

	private Preferences() {
	}

	public static Preferences getInstance() {
		return INSTANCE;
	}

	public boolean isRememberDetails() {
		return preferences().getBoolean(KEY_REMEMBER, false);
	}

	public void setRememberDetails(boolean remember) {
		// Turning remembering off also drops the saved email and password, and all three changes
		// are applied in one edit.
		SharedPreferences.Editor editor = preferences().edit().putBoolean(KEY_REMEMBER, remember);
		if (!remember) {
			editor.remove(KEY_EMAIL).remove(KEY_PASSWORD);
		}
		editor.apply();
	}

	public String getSavedEmail() {
		return preferences().getString(KEY_EMAIL, null);
	}

	public void setSavedEmail(String email) {
		putOrRemove(KEY_EMAIL, email);
	}

	public String getSavedPassword() {
		return preferences().getString(KEY_PASSWORD, null);
	}

	/** Null forgets the saved password. */
	public void setSavedPassword(String password) {
		putOrRemove(KEY_PASSWORD, password);
	}

	public String getLastCongratulatedAward() {
		return preferences().getString(KEY_CONGRATULATED_AWARD, null);
	}

	public void setLastCongratulatedAward(String awardId) {
		putOrRemove(KEY_CONGRATULATED_AWARD, awardId);
	}

	/**
	 * Needs MallcommApplication.onCreate to have run, since the context comes from its static
	 * instance.
	 */
	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private void putOrRemove(String key, String value) {
		// Null and "" both remove the key, so the matching getter then returns null rather than an
		// empty string.
		if (value == null || value.isEmpty()) {
			preferences().edit().remove(key).apply();
		} else {
			preferences().edit().putString(key, value).apply();
		}
	}
}
