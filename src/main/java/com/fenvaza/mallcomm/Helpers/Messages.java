package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.widget.Toast;

import com.mallcommapp.simon.R;

/**
 * Short messages shown to the user on the prelogin screens.
 */
public final class Messages {
	private Messages() {
	}

	/** Tells the user that some fields are missing or not valid. */
	public static void showInvalidFields(Activity activity) {
		Toast.makeText(activity, R.string.prelogin_invalid_fields, Toast.LENGTH_LONG).show();
	}
}
