/*
 * Exercises the intro screen against the server's auth data: where its background comes from and
 * whether it is cached, which policy links show and open, where Continue leads for remembered
 * logins, and guest sign-in with its errors. intro() resets PreloginSession before each activity
 * is built, so one test can open several intros in turn.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Preferences;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroTest extends AppTestBase {
	private static IntroActivity intro() {
		// Clears PreloginSession so each built intro starts from a fresh session state.
		PreloginSession.reset();
		return Robolectric.buildActivity(IntroActivity.class).setup().get();
	}

	private static Intent nextIntent(IntroActivity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Peeks first so the wait does not consume the intent, then takes it.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String next(IntroActivity activity) {
		return nextIntent(activity).getComponent().getClassName();
	}

	private static int backgroundColour(IntroActivity activity) {
		View background = activity.findViewById(R.id.prelogin_background);
		// Waits for the background's source tag before reading the colour.
		waitFor(() -> background.getTag(R.id.prelogin_background_source) != null);
		return ((ColorDrawable) background.getBackground()).getColor();
	}

	private JSONObject auth(String list, int index) throws Exception {
		return server.data("auth").getJSONArray(list).getJSONObject(index);
	}

	@Test
	public void backgroundComesFromTheServerThenFromTheCache() throws Exception {
		assertEquals(Color.parseColor("#00695C"), backgroundColour(intro()));
		auth("backgrounds", 0).put("colour", "#123456");
		// The server now sends #123456, yet a second intro still shows #00695C, so the colour from
		// the first fetch is reused.
		assertEquals(Color.parseColor("#00695C"), backgroundColour(intro()));
	}

	@Test
	public void withoutAServerBackgroundTheBundledOneStays() throws Exception {
		server.data("auth").put("backgrounds", new JSONArray());
		IntroActivity activity = intro();
		// The privacy link showing marks the end of loading; with an empty background list the
		// bundled intro_background image stays.
		waitFor(() -> activity.findViewById(R.id.prelogin_privacy_policy).getVisibility() == View.VISIBLE);
		ImageView background = activity.findViewById(R.id.prelogin_background);
		assertEquals(R.drawable.intro_background, shadowOf(background.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void policyLinksFollowTheServerAndOpenThePolicy() throws Exception {
		auth("policies", 0).put("enabled", false);
		IntroActivity activity = intro();
		TextView privacy = activity.findViewById(R.id.prelogin_privacy_policy);
		waitFor(() -> privacy.getVisibility() == View.VISIBLE);
		// With the first policy disabled, the terms link hides while privacy and the footer
		// divider still show.
		assertEquals(View.GONE, activity.findViewById(R.id.prelogin_terms_and_conditions).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.prelogin_policy_footer_divider).getVisibility());
		privacy.performClick();
		// Builds the policy screen from the very intent the link started.
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, nextIntent(activity)).setup().get();
		assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.policy_title)).getText().toString());
	}

	@Test
	public void continueOpensLoginOnlyForARememberedLogin() {
		Preferences preferences = Preferences.getInstance();
		preferences.setRememberDetails(true);
		preferences.setSavedEmail("anna.smith@example.com");
		IntroActivity activity = intro();
		activity.findViewById(R.id.prelogin_continue).performClick();
		// A remembered email alone leads to the email check; adding the saved password leads to
		// login.
		assertEquals(CheckEmailActivity.class.getName(), next(activity));

		preferences.setSavedPassword("Sunflower#2024");
		activity = intro();
		activity.findViewById(R.id.prelogin_continue).performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
	}

	@Test
	public void guestLoginOpensTheMainScreen() throws Exception {
		IntroActivity activity = intro();
		activity.findViewById(R.id.prelogin_intro_login_as_guest).performClick();
		assertEquals(MainActivity.class.getName(), next(activity));
		assertTrue(AppSession.getInstance().isGuest());
		// Guest sign-in records exactly one guest on the server and clears the loading state.
		assertEquals(1, server.data("auth").getJSONObject("guests").length());
		assertFalse(activity.isLoading());
	}

	@Test
	public void unknownCentreOrRefusedGuestShowsTheError() throws Exception {
		auth("accounts", 0).put("enabled", false);
		// A disabled first account refuses guests with the centre's name; with no centres at all
		// the message reads Unknown centre, and no one is left logged in.
		assertEquals("Guest sign-in is closed at Simon Centre.", guestError());
		server.data("auth").put("centres", new JSONArray());
		assertEquals("Unknown centre.", guestError());
		assertFalse(AppSession.getInstance().isLoggedIn());
	}

	private static String guestError() {
		IntroActivity activity = intro();
		activity.findViewById(R.id.prelogin_intro_login_as_guest).performClick();
		waitFor(() -> !activity.isLoading());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No activity may have started: the error keeps the user on the intro.
		assertNull(shadowOf(activity).getNextStartedActivity());
		return shadowOf(dialog).getMessage().toString();
	}
}
