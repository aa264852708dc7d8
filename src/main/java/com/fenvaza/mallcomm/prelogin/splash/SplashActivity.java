package com.fenvaza.mallcomm.prelogin.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.models.appconfig.entities.ConfigStore;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.sso.SsoManager;
import com.mallcommapp.simon.R;

/**
 * The launcher: loads the SSO settings, then opens the main screen when a session is stored on the
 * device, else the intro screen before sign-in.
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// The SSO settings are loaded first: the email check reads them.
		SsoManager.initialize().then(response -> {
			if (AppSession.getInstance().isLoggedIn()) {
				Logger.log("SplashActivity", "session found, opening the main screen");
				MainActivity.start(this);
			} else {
				IntroActivity.start(this);
			}
			finish();
		});
	}

	/**
	 * Shows a background on a screen before sign-in: in its view R.id.prelogin_background (an image
	 * view) when it has one, else behind its whole content. A configuration gives the colour and/or
	 * image; without one the bundled drawable is shown.
	 */
	public static void applyBackground(Activity activity, ConfigStore config, int drawableRes) {
		View target = activity.findViewById(R.id.prelogin_background);
		if (target == null) {
			ViewGroup content = activity.findViewById(android.R.id.content);
			target = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
		}
		if (target == null) {
			return;
		}
		if (config == null) {
			if (target instanceof ImageView) {
				((ImageView) target).setImageResource(drawableRes);
			} else {
				target.setBackgroundResource(drawableRes);
			}
			target.setTag(R.id.prelogin_background_source, "bundled");
			return;
		}
		if (config.hasColour()) {
			if (target instanceof ImageView) {
				((ImageView) target).setImageDrawable(null);
			}
			target.setBackgroundColor(config.getColour());
		}
		if (config.getImageUrl() != null && target instanceof ImageView) {
			ImageLoader.getInstance().load(config.getImageUrl()).into((ImageView) target);
		}
		target.setTag(R.id.prelogin_background_source, config.getKey());
	}
}
