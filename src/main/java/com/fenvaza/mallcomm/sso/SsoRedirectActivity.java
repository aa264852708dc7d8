package com.fenvaza.mallcomm.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SsoRedirectActivity extends AppCompatActivity {

	/**
	 * Statics hand the email and callback to the new instance, since an Intent cannot carry the
	 * callback.
	 */
	private static String pendingEmail;
	private static Callback pendingCallback;

	private String email;
	private Callback callback;

	private boolean launched = false;

	public static void start(Activity activity, String email, Callback callback) {
		pendingEmail = email;
		pendingCallback = callback;
		Intent newActivityIntent = new Intent(activity, SsoRedirectActivity.class);
		activity.startActivity(newActivityIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared after being taken, so a later recreation gets nulls and finishes at once.
		email = pendingEmail;
		pendingEmail = null;
		callback = pendingCallback;
		pendingCallback = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Finish once the user comes back after the SSO page was launched
		if (launched) {
			finish();
			if (callback != null)
				callback.onFinished();
		} else if (email != null && callback != null)
			if (SsoManager.getInstance()
					.launchSso(this, email, new SsoCallback() {
					})) {
				launched = true;
			} else {
				finish();
			}
		else {
			finish();
		}
	}

}
