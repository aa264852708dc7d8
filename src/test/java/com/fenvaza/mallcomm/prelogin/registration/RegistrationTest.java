/*
 * Walks registration from the email check or a sign-in through centre, channel, details, password
 * and policies, and profile to MainActivity, then checks what the server stored for the user. The
 * helpers cover the repeated parts. refused presses continue and expects focus on the named field
 * with no activity started. answerYes accepts a field's confirmation dialog, and centreAndChannel
 * runs the two shared first steps. Separate tests cover a centre step with no field and the
 * password strength meter.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import static com.fenvaza.mallcomm.prelogin.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.mallcommapp.simon.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestBase {
	private static final String EMAIL = "new.shopper@example.com";

	/**
	 * getNextStartedActivity also consumes any intent already fired, so a refused step must leave
	 * nothing started.
	 */
	private static void refused(Activity activity, int includeId) {
		click(activity, R.id.prelogin_continue);
		waitFor(() -> field(activity, includeId).hasFocus());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static void answerYes(Activity activity, int includeId) {
		ShadowAlertDialog.reset();
		field(activity, includeId).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static CheckBox channel(Activity activity, int index, boolean tap) {
		// Channel rows sit at the even child positions of field_container, so row index*2 selects
		// the row; with tap set, the row's field is clicked before its checkbox is read.
		View row = ((ViewGroup) activity.findViewById(R.id.field_container)).getChildAt(index * 2);
		if (tap) {
			row.findViewById(R.id.prelogin_field).performClick();
		}
		return row.findViewById(R.id.checkBox);
	}

	private static RegistrationDetailsActivity centreAndChannel(Activity start) {
		RegistrationCentreActivity centre = follow(start, RegistrationCentreActivity.class);
		choose(centre, R.id.prelogin_centre_field, "Simon Centre");
		click(centre, R.id.prelogin_continue);
		RegistrationChannelTypeActivity channels = follow(centre, RegistrationChannelTypeActivity.class);
		ShadowAlertDialog.reset();
		click(channels, R.id.prelogin_continue);
		// Continue with no channel chosen is answered with the please-select dialog.
		assertEquals(channels.getString(R.string.please_select_option), shadowOf(dialog()).getMessage().toString());
		// Tapping the second channel and then the first leaves only the first checked, so only one
		// channel is chosen at a time.
		channel(channels, 1, true);
		assertTrue(channel(channels, 0, true).isChecked());
		assertFalse(channel(channels, 1, false).isChecked());
		click(channels, R.id.prelogin_continue);
		return follow(channels, RegistrationDetailsActivity.class);
	}

	private JSONObject user(int index) throws Exception {
		// Position in the server's users array; it names which account the asserts read.
		return server.data("auth").getJSONArray("users").getJSONObject(index);
	}

	@Test
	public void newUserRegistersThroughEveryStepAndIsSignedIn() throws Exception {
		CheckEmailActivity check = open(CheckEmailActivity.class);
		type(check, R.id.prelogin_email_field, EMAIL);
		click(check, R.id.prelogin_continue);

		RegistrationDetailsActivity details = centreAndChannel(check);
		// The age range is required, so continue is refused until one is chosen.
		refused(details, R.id.prelogin_age_range_field);
		choose(details, R.id.prelogin_age_range_field, "25-34");
		choose(details, R.id.prelogin_gender_field, details.getString(R.string.gender_female));
		type(details, R.id.prelogin_postcode_field, "SW1A 2AA");
		click(details, R.id.prelogin_continue);

		RegistrationPasswordPoliciesActivity policies = follow(details, RegistrationPasswordPoliciesActivity.class);
		type(policies, R.id.prelogin_password_new_field, "Orchard#2025");
		type(policies, R.id.prelogin_password_confirm_field, "Orchard#2025");
		answerYes(policies, R.id.prelogin_marketing_field);
		// Agreeing to marketing alone is not enough; continue stays refused until the policies are
		// accepted.
		refused(policies, R.id.prelogin_agree_to_policies_field);
		answerYes(policies, R.id.prelogin_agree_to_policies_field);
		click(policies, R.id.prelogin_continue);

		RegistrationProfileActivity profile = follow(policies, RegistrationProfileActivity.class);
		assertEquals(EMAIL, text(profile, R.id.prelogin_email_field));
		type(profile, R.id.prelogin_firstname_field, "Nora");
		// The last name is required even when the first name is filled in.
		refused(profile, R.id.prelogin_lastname_field);
		type(profile, R.id.prelogin_lastname_field, "Quinn");
		type(profile, R.id.prelogin_phone_field, "7700900789");
		click(profile, R.id.prelogin_continue);

		next(profile, MainActivity.class);
		assertTrue(AppSession.getInstance().isLoggedIn());
		// The new account is read from the fifth position of the users array; "shopper" and centre
		// 1 come from the choices made in centreAndChannel.
		JSONObject user = user(4);
		assertEquals(EMAIL + " Orchard#2025 Nora Quinn shopper 1 true", user.getString("email") + " " + user.getString("password") + " " + user.getString("first_name") + " "
				+ user.getString("last_name") + " " + user.getString("channel") + " " + user.getInt("centre") + " " + user.getBoolean("marketing"));
		// The profile stores option values, such as "female", not the labels shown on screen.
		assertEquals("{\"gender\":\"female\",\"age_range\":\"25-34\",\"postcode\":\"SW1A 2AA\"}", user.getJSONObject("profile").toString());
		// Only the ending is checked, since the prefix depends on the preselected country.
		assertTrue(user.getString("phone").endsWith("7700900789"));
	}

	@Test
	public void unfinishedAccountIsCompletedWithItsPassword() throws Exception {
		// An unfinished account signing in is sent through the same centre and channel steps as a
		// new one.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.prelogin_email_field, "carla.diaz@example.com");
		type(login, R.id.prelogin_password_field, "Lantern&Moon9");
		click(login, R.id.prelogin_continue);

		RegistrationDetailsActivity details = centreAndChannel(login);
		type(details, R.id.prelogin_postcode_field, "E1 6AN");
		// Skip moves on without the required age range and without keeping the typed postcode,
		// which reaches the server as "".
		click(details, R.id.prelogin_skip);
		RegistrationPasswordPoliciesActivity policies = follow(details, RegistrationPasswordPoliciesActivity.class);
		// The password fields are absent because the password typed at sign-in is used.
		assertNull(policies.findViewById(R.id.prelogin_password_new_field));
		answerYes(policies, R.id.prelogin_agree_to_policies_field);
		click(policies, R.id.prelogin_continue);

		RegistrationProfileActivity profile = follow(policies, RegistrationProfileActivity.class);
		// The profile step is prefilled from the account the server already holds.
		assertEquals("Carla", text(profile, R.id.prelogin_firstname_field));
		click(profile, R.id.prelogin_continue);
		next(profile, MainActivity.class);
		assertTrue(user(2).getBoolean("complete"));
		assertEquals("", user(2).getJSONObject("profile").getString("postcode"));
	}

	@Test
	public void centreStepWithoutACentreFieldGoesOn() {
		RegistrationCentreActivity centre = open(RegistrationCentreActivity.class);
		click(centre, R.id.prelogin_continue);
		// Opened on its own, the centre step has no centre field to require, and continue still
		// starts a next activity.
		waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
	}

	@Test
	public void strengthMeterRatesThePasswordAndChecksTheConfirmation() {
		RegistrationPasswordPoliciesActivity policies = open(RegistrationPasswordPoliciesActivity.class);
		ProgressBar bar = policies.findViewById(R.id.progressBarPasswordNew);
		ViewGroup cloud = policies.findViewById(R.id.passwordRequirementsCloud);
		View confirm = policies.findViewById(R.id.progressBarPasswordConfirm);
		field(policies, R.id.prelogin_password_new_field).requestFocus();
		type(policies, R.id.prelogin_password_new_field, "orchard");
		// The 1100 ms idle lets the delayed strength rating run before the bar is read.
		idle(1100);
		assertEquals(1, bar.getProgress());
		assertEquals(View.VISIBLE, cloud.getVisibility());
		// All lower-case "orchard" rates 1, with the first requirement shown (0 is VISIBLE) and
		// the second gone (8 is GONE).
		assertEquals("0 8", cloud.getChildAt(0).getVisibility() + " " + cloud.getChildAt(1).getVisibility());

		type(policies, R.id.prelogin_password_new_field, "Orchard#2025");
		type(policies, R.id.prelogin_password_confirm_field, "Orchard#2024");
		idle(1100);
		assertEquals(5, bar.getProgress());
		assertEquals(View.INVISIBLE, cloud.getVisibility());
		// "Orchard#2025" rates 5 and hides the cloud; a confirmation that differs gives the bar
		// one colour and is refused at continue.
		assertEquals(0xFF9F0332, ((ColorDrawable) confirm.getBackground()).getColor());
		refused(policies, R.id.prelogin_password_confirm_field);
		type(policies, R.id.prelogin_password_confirm_field, "Orchard#2025");
		// Typing a matching confirmation changes the colour at once, with no idle.
		assertEquals(0xFF71BC60, ((ColorDrawable) confirm.getBackground()).getColor());
	}
}
