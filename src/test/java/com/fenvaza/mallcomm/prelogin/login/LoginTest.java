package com.fenvaza.mallcomm.prelogin.login;

import static com.fenvaza.mallcomm.prelogin.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppEnvironment;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Preferences;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationCentreActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
	/**
	 * Seeded address used by every test here; its password in these tests is "Sunflower#2024",
	 * with a capital first letter.
	 */
	private static final String ANNA = "anna.smith@example.com";

	/**
	 * Fills both included fields and presses continue, then returns the screen so the caller can
	 * wait for the next activity or for a dialog.
	 */
	private LoginActivity login(String email, String password) {
		LoginActivity activity = open(LoginActivity.class);
		type(activity, R.id.prelogin_email_field, email);
		type(activity, R.id.prelogin_password_field, password);
		click(activity, R.id.prelogin_continue);
		return activity;
	}

	@Test
	public void completeAccountSignsInAndOpensMain() throws Exception {
		LoginActivity activity = login(ANNA, "Sunflower#2024");
		next(activity, MainActivity.class);
		// The token the app keeps after sign-in must appear as a key in the server's session map,
		// which ties the local session to this server.
		assertTrue(server.data("auth").getJSONObject("sessions").has(AppSession.getInstance().getToken()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongOrMissingPasswordIsRefused() {
		LoginActivity activity = login(ANNA, "");
		// An empty password is refused on the screen itself: focus moves to the password field and
		// no alert dialog is raised.
		waitFor(() -> field(activity, R.id.prelogin_password_field).hasFocus());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Only the case of the first letter differs from the right password, so the server's
		// comparison is case-sensitive.
		login(ANNA, "sunflower#2024");
		assertEquals("The password is incorrect.", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void networkErrorOffersRetry() throws Exception {
		// With the server stopped, the first attempt can only end in the network-error dialog.
		server.stop();
		LoginActivity activity = login(ANNA, "Sunflower#2024");
		AlertDialog retry = dialog();
		assertEquals(activity.getString(R.string.error_network), shadowOf(retry).getMessage().toString());
		// The stopped server is replaced by a new one on a new URL before retrying, so the retry
		// succeeds only if it reads the environment's server URL again.
		server = new BackendServer();
		AppEnvironment.getInstance().setServerUrl(server.start());
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(activity, MainActivity.class);
	}

	@Test
	public void rememberMyDetailsIsKeptAndTheSavedPasswordMasked() {
		LoginActivity activity = open(LoginActivity.class);
		// The option is switched on before typing, so the successful sign-in stores both the email
		// and the password.
		click(activity, R.id.button_remember_my_details);
		type(activity, R.id.prelogin_email_field, ANNA);
		type(activity, R.id.prelogin_password_field, "Sunflower#2024");
		click(activity, R.id.prelogin_continue);
		next(activity, MainActivity.class);
		Preferences preferences = Preferences.getInstance();
		assertEquals(ANNA, preferences.getSavedEmail());
		assertEquals("Sunflower#2024", preferences.getSavedPassword());

		// Clears the prelogin session so the second screen can be filled from preferences alone.
		PreloginSession.reset();
		LoginActivity again = open(LoginActivity.class);
		assertEquals(ANNA, text(again, R.id.prelogin_email_field));
		// The stored password is not shown as itself; the field holds asterisks instead.
		assertEquals("**************", text(again, R.id.prelogin_password_field));
		// Focusing the masked field empties it and drops the saved password, so the user has to
		// type it again.
		field(again, R.id.prelogin_password_field).requestFocus();
		waitFor(() -> field(again, R.id.prelogin_password_field).getText().length() == 0);
		assertNull(preferences.getSavedPassword());

		// A second tap switches the option off and also forgets the saved email.
		click(again, R.id.button_remember_my_details);
		assertFalse(preferences.isRememberDetails());
		assertNull(preferences.getSavedEmail());
	}

	@Test
	public void registerLinkCarriesTheEmailToRegistration() {
		LoginActivity activity = open(LoginActivity.class);
		type(activity, R.id.prelogin_email_field, "new.shopper@example.com");
		click(activity, R.id.prelogin_register);
		next(activity, RegistrationCentreActivity.class);
		// The typed email reaches registration through PreloginSession, keyed by the login
		// screen's email field model.
		assertEquals("new.shopper@example.com", PreloginSession.getInstance().getStoredValue(activity.emailField));
	}
}
