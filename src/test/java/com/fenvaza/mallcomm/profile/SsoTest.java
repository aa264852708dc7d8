/*
 * Robolectric tests of the email check that starts sign-in. emailCheck walks from the launcher
 * through the intro's continue button to CheckEmailActivity, and submit types an address there and
 * presses continue. One test sends a plain address to the password screen and an SSO address
 * through SsoRedirectActivity into MainActivity. Another holds the launcher's config/values
 * request on latches to show that the email check does not wait for it. A third empties
 * sso_provisioning and expects an unknown address to stay on the email check.
 */
package com.fenvaza.mallcomm.profile;

import static com.fenvaza.mallcomm.prelogin.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;
import com.fenvaza.mallcomm.sso.SsoRedirectActivity;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SsoTest extends AppTestBase {
	/** The email check as the user reaches it: the launcher, then the intro's continue. */
	private static CheckEmailActivity emailCheck() {
		IntroActivity intro = follow(open(SplashActivity.class), IntroActivity.class);
		click(intro, R.id.prelogin_continue);
		return follow(intro, CheckEmailActivity.class);
	}

	private static void submit(CheckEmailActivity activity, String email) {
		type(activity, R.id.prelogin_email_field, email);
		click(activity, R.id.prelogin_continue);
	}

	@Test
	public void ssoAddressSignsInOnTheSsoPageAndPlainAddressGoesToThePassword() throws Exception {
		CheckEmailActivity check = emailCheck();
		submit(check, "anna.smith@example.com");
		// A plain address leads to the password screen.
		next(check, LoginActivity.class);

		submit(check, "dev.patel@store1.mallcomm-demo.com");
		// The intent that the email check started is used to build the SsoRedirectActivity;
		// setup() takes it through create, start and resume, and it then starts a VIEW intent for
		// the SSO page.
		ActivityController<SsoRedirectActivity> redirect = Robolectric.buildActivity(SsoRedirectActivity.class, next(check, SsoRedirectActivity.class)).setup();
		Intent tab = shadowOf(redirect.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tab.getAction());
		// the user signs in on the page the tab opens
		try (InputStream page = new URL(tab.getDataString()).openStream()) {
			page.readAllBytes();
		}
		// Pausing and resuming stands for the user coming back from the tab; after resume the
		// redirect must be finishing and sign-in must lead to MainActivity.
		redirect.pause().resume();
		assertTrue(redirect.get().isFinishing());
		next(check, MainActivity.class);
		assertTrue(AppSession.getInstance().isLoggedIn());
		// The user id and email are joined so that one assert checks both, here "p204" and the SSO
		// address.
		assertEquals("p204 dev.patel@store1.mallcomm-demo.com", AppSession.getInstance().getUserId() + " " + AppSession.getInstance().user.email);
	}

	@Test
	public void emailCheckDoesNotWaitForTheLauncherLoadingTheSsoSettings() throws Exception {
		CheckEmailActivity check = emailCheck();
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		// The replacement route signals asked as soon as it is called, then blocks for up to 5
		// seconds on release before answering with the seeded settings, so answered stays false
		// until the release.
		server.route("config/values", request -> {
			asked.countDown();
			release.await(5, TimeUnit.SECONDS);
			answered.set(true);
			return BackendServer.ok(server.data("profile").getJSONObject("config_values"));
		});
		// the launcher is opened again while the email check is on screen
		SplashActivity splash = open(SplashActivity.class);
		// The launcher's settings request has reached the server and is now held.
		assertTrue(asked.await(5, TimeUnit.SECONDS));
		submit(check, "anna.smith@example.com");
		// The email check has handled the address while the held request is still unanswered.
		assertFalse(answered.get());
		release.countDown();
		// Releasing the request and waiting for the launcher to finish lets the held call end
		// within this test.
		waitFor(splash::isFinishing);
	}

	@Test
	public void lockedRegistrationKeepsAnUnknownAddressAtTheEmailCheck() throws Exception {
		JSONObject settings = server.data("profile").getJSONObject("config_values");
		// An empty sso_provisioning list locks registration, so an address with no account gets
		// the sso_registration_locked toast and no new activity is started.
		settings.put("sso_provisioning", new JSONArray());
		try {
			CheckEmailActivity check = emailCheck();
			submit(check, "new.shopper@example.com");
			waitFor(() -> check.getString(R.string.sso_registration_locked).equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(check).getNextStartedActivity());
		} finally {
			// the app keeps the SSO settings while it runs: start it again with the seed's
			settings.put("sso_provisioning", new JSONArray().put("app_registration"));
			emailCheck();
		}
	}
}
