/*
 * Robolectric tests of the My profile screen against the test backend. openProfile signs in, opens
 * MainActivity, switches to the fifth bottom-bar tab and clicks its "My profile" row, then returns
 * the screen's binding once the avatar has loaded. Each test stores that binding in screen before
 * field() or answer() is used. The tests then edit rows or press buttons, read the toast that
 * answers, and check the stored user record through anna() and the app's AppSession.
 */
package com.fenvaza.mallcomm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.databinding.FieldLayoutBinding;
import com.fenvaza.mallcomm.databinding.FragmentMyProfileBinding;
import com.fenvaza.mallcomm.fragments.list.RowAdapter;
import com.fenvaza.mallcomm.fragments.options.main.OptionsFragment;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.sso.SsoManager;
import com.fenvaza.mallcomm.ui.profile.MyProfileFragment;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateTest extends AppTestBase {
	private FragmentMyProfileBinding screen;

	/** Signs in and opens My profile from the More tab's menu; SSO lets profiles be edited or locks them. */
	static FragmentMyProfileBinding openProfile(BackendServer server, boolean editable) throws Exception {
		// When editable is false, sso_provisioning is set to ["app_registration"];
		// lockedProfileIsReadOnlyWithoutSave shows this hides Save and makes the rows unfocusable.
		if (!editable) {
			server.data("profile").getJSONObject("config_values").put("sso_provisioning", new JSONArray().put("app_registration"));
		}
		// Runs after the settings edit above, so the SSO settings it fetches include that edit;
		// the call must report success or the test stops here.
		assertTrue(SsoManager.initialize().execute().isSuccess());
		BaseManager.clearAll();
		signIn("anna.smith@example.com", "Sunflower#2024");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.getActualFragment() != null && CategoryManager.getInstance().findById(81) != null);
		((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(4).performClick();
		OptionsFragment more = (OptionsFragment) main.getActualFragment();
		List<RowAdapter.Row> rows = more.getRows();
		// The loop has no break, so every row titled "My profile" is clicked; when none matches,
		// nothing is clicked and the wait below never sees a MyProfileFragment.
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).title.equals("My profile")) more.clickRow(i);
		}
		waitFor(() -> main.getActualFragment() instanceof MyProfileFragment && main.getActualFragment().getView() != null);
		// Binds the view the fragment already inflated; bind returns the binding that view already
		// has rather than creating a second one.
		FragmentMyProfileBinding screen = DataBindingUtil.bind(main.getActualFragment().getView());
		// The rows are read only after the avatar has stopped loading.
		waitFor(() -> !screen.profileAvatar.isLoading());
		return screen;
	}

	/**
	 * The first seeded user in the server's "auth" data, which the tests treat as the account
	 * signed in by openProfile; reading it shows what the server stored.
	 */
	private JSONObject anna() throws Exception {
		return server.data("auth").getJSONArray("users").getJSONObject(0);
	}

	/**
	 * Row indices follow the order of profileFields' children; the tests use 0 for the first name,
	 * 3 for the email and 8 for the postcode.
	 */
	private TextView field(int row) {
		return screen.profileFields.getChildAt(row).findViewById(R.id.prelogin_field);
	}

	private String answer(View button) {
		// The toast shadow is reset first so that a toast left by an earlier click is not taken as
		// this button's answer.
		ShadowToast.reset();
		button.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changedFieldsAreStoredOnTheServerAndInTheSession() throws Exception {
		screen = openProfile(server, true);
		assertEquals("Anna", field(0).getText().toString());
		// The email row combines the text class with the email-address variation, so both flags
		// must match.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field(3).getInputType());
		field(0).setText("Annie");
		field(8).setText("EC1A 1BB");
		assertEquals(screen.getRoot().getContext().getString(R.string.my_profile_saved), answer(screen.profileSave));
		assertEquals("Annie", anna().getString("first_name"));
		assertEquals("EC1A 1BB", anna().getJSONObject("profile").getString("postcode"));
		// The session is reloaded before the checks, so they test what the session holds after
		// reloading rather than only the values currently in memory.
		AppSession.reload();
		assertEquals("Annie", AppSession.getInstance().user.firstName);
		assertEquals("EC1A 1BB", AppSession.getInstance().profile.details.postcode);
	}

	@Test
	public void valuesWithFormCharactersArriveWhole() throws Exception {
		screen = openProfile(server, true);
		// The value carries '&', '+' and '=', which have meaning in form-encoded requests; the
		// server must store it unchanged.
		field(0).setText("Ann & Bo+Cy=1");
		answer(screen.profileSave);
		assertEquals("Ann & Bo+Cy=1", anna().getString("first_name"));
	}

	@Test
	public void passwordBoundToAProfileRowIsMasked() throws Exception {
		screen = openProfile(server, true);
		FieldLayoutBinding row = DataBindingUtil.bind(screen.profileFields.getChildAt(0));
		row.setField(RegistrationFields.createPasswordField());
		// Runs the pending bindings now instead of waiting for the rebind posted to the main
		// thread, so the transformation method is set before the assert.
		row.executePendingBindings();
		assertTrue(field(0).getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void passwordChangeNeedsTheRightOldPassword() throws Exception {
		screen = openProfile(server, true);
		screen.profileOldPassword.setText("Daisy#2024");
		screen.profileNewPassword.setText("Tulip#2025");
		// A wrong old password answers with this toast and leaves the server's stored password as
		// seeded.
		assertEquals("The current password is wrong", answer(screen.profileChangePassword));
		assertEquals("Sunflower#2024", anna().getString("password"));

		screen.profileOldPassword.setText("Sunflower#2024");
		answer(screen.profileChangePassword);
		// With the right old password, both the server record and the session's config hold the
		// new password.
		assertEquals("Tulip#2025", anna().getString("password"));
		assertEquals("Tulip#2025", AppSession.getInstance().config.password);
	}

	@Test
	public void lockedProfileIsReadOnlyWithoutSave() throws Exception {
		screen = openProfile(server, false);
		assertEquals(View.GONE, screen.profileSave.getVisibility());
		assertFalse(field(0).isFocusable());
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// A down then an up event at (1, 1) with down and event times of 0 and no meta state
			// form a tap on row 5; a locked profile must open no dialog for it.
			field(5).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		}
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
