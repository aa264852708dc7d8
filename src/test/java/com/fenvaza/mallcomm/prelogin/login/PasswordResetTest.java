/*
 * Covers the password-reset screen. It is reached from sign-in with the typed email carried over.
 * A valid address is sent to the server and answered with an information dialog, while a malformed
 * one is stopped on the screen with a warning and focus on the field.
 */
package com.fenvaza.mallcomm.prelogin.login;

import static com.fenvaza.mallcomm.prelogin.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AuthRoutes;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends AppTestBase {
	/**
	 * Waits for the latest alert, then compares its title and message with the given string
	 * resources.
	 */
	private static void assertDialog(Activity activity, int title, int message) {
		AlertDialog dialog = dialog();
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void forgottenPasswordLinkSendsResetForTheEmail() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.prelogin_email_field, "ben.jones@example.com");
		click(login, R.id.prelogin_forgotten_password);
		PasswordResetActivity reset = follow(login, PasswordResetActivity.class);
		assertEquals("ben.jones@example.com", text(reset, R.id.prelogin_email_field));

		click(reset, R.id.prelogin_continue);
		// Loading is set as soon as continue is pressed and is cleared by the time the dialog is
		// up.
		assertTrue(reset.isLoading());
		assertDialog(reset, R.string.information, R.string.fp_alert_info);
		assertFalse(reset.isLoading());
		// The server records each reset request; exactly one is expected, pairing the email with
		// its user id.
		assertEquals("[{\"email\":\"ben.jones@example.com\",\"user\":\"1002\"}]", AuthRoutes.passwordResets(server).toString());
	}

	@Test
	public void invalidEmailWarnsAndFocusesTheField() {
		PasswordResetActivity reset = open(PasswordResetActivity.class);
		type(reset, R.id.prelogin_email_field, "ben.jones");
		click(reset, R.id.prelogin_continue);
		assertDialog(reset, R.string.warning, R.string.fp_alert_warning);
		waitFor(() -> field(reset, R.id.prelogin_email_field).hasFocus());
		// The malformed address never reached the server.
		assertEquals(0, AuthRoutes.passwordResets(server).length());
	}
}
