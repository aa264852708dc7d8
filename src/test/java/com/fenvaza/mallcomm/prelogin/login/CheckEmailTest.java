/*
 * Checks the email step of sign-in: a known address goes to login with the email carried over, an
 * unknown one starts registration and stores the address in PreloginSession, and an empty or
 * malformed one stays put with a toast and the field focused. submit opens a fresh activity each
 * time.
 */
package com.fenvaza.mallcomm.prelogin.login;

import static com.fenvaza.mallcomm.prelogin.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationCentreActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckEmailTest extends AppTestBase {
	private CheckEmailActivity submit(String email) {
		CheckEmailActivity activity = open(CheckEmailActivity.class);
		type(activity, R.id.prelogin_email_field, email);
		click(activity, R.id.prelogin_continue);
		return activity;
	}

	@Test
	public void knownEmailOpensLogin() {
		CheckEmailActivity activity = submit("anna.smith@example.com");
		// The field must be typed as an email address.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field(activity, R.id.prelogin_email_field).getInputType());
		LoginActivity login = follow(activity, LoginActivity.class);
		assertEquals("anna.smith@example.com", text(login, R.id.prelogin_email_field));
	}

	@Test
	public void unknownEmailStartsRegistration() {
		CheckEmailActivity activity = submit("new.shopper@example.com");
		next(activity, RegistrationCentreActivity.class);
		// The typed address is stored under the activity's email field.
		assertEquals("new.shopper@example.com", PreloginSession.getInstance().getStoredValue(activity.emailField));
	}

	@Test
	public void invalidOrEmptyEmailShowsMessageAndFocusesField() {
		// Both the empty string and an address with nothing after @ must be refused.
		for (String email : new String[] {"", "anna.smith@"}) {
			CheckEmailActivity activity = submit(email);
			waitFor(() -> field(activity, R.id.prelogin_email_field).hasFocus());
			// The shared invalid-fields message must show, with no next activity.
			assertEquals(activity.getString(R.string.prelogin_invalid_fields), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void informationItemAndAboutButtonOpenAbout() {
		CheckEmailActivity activity = open(CheckEmailActivity.class);
		// The information menu item and the about button must each open About.
		shadowOf(activity).clickMenuItem(R.id.action_information);
		follow(activity, AboutActivity.class);
		click(activity, R.id.prelogin_about_button);
		next(activity, AboutActivity.class);
	}
}
