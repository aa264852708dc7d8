package com.fenvaza.mallcomm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.profile.ProfileUpdateTask.ProfileField;
import com.fenvaza.mallcomm.ui.profile.ProfileFieldValue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateTest extends AppTestBase {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private JSONObject anna() throws Exception {
		return server.data("auth").getJSONArray("users").getJSONObject(0);
	}

	private static ApiResponse await(AtomicReference<ApiResponse> result) {
		waitFor(() -> result.get() != null);
		return result.get();
	}

	@Test
	public void changedFieldsAreStoredOnTheServerAndInTheSession() throws Exception {
		signIn("anna.smith@example.com", "Sunflower#2024");
		AtomicReference<ApiResponse> heard = new AtomicReference<>();
		ProfileTaskBase.attachListener(new ProfileTaskBase.ProfileTaskListener() {
			@Override
			public void onProfileTaskFinished(ApiResponse response) {
				heard.set(response);
			}
		});
		AtomicReference<ApiResponse> result = new AtomicReference<>();
		ProfileUpdateTask.execute(activity, new ArrayList<>(Arrays.asList(
				new ProfileFieldValue("Anna", "Annie", ProfileField.FIRSTNAME),
				new ProfileFieldValue("anna.smith@example.com", "annie@example.com", ProfileField.EMAIL),
				new ProfileFieldValue("SW1A 1AA", "EC1A 1BB", ProfileField.POSTCODE))), result::set);
		assertTrue(await(result).isSuccess());
		assertEquals("Annie", anna().getString("first_name"));
		assertEquals("annie@example.com", anna().getString("email"));
		assertEquals("EC1A 1BB", anna().getJSONObject("profile").getString("postcode"));
		AppSession.reload();
		AppSession session = AppSession.getInstance();
		assertEquals("Annie", session.user.firstName);
		assertEquals("annie@example.com", session.user.email);
		assertEquals("EC1A 1BB", session.profile.details.postcode);
		assertEquals(result.get(), heard.get());
	}

	@Test
	public void passwordChangeNeedsTheRightOldPassword() throws Exception {
		signIn("anna.smith@example.com", "Sunflower#2024");
		AtomicReference<ApiResponse> wrong = new AtomicReference<>();
		ProfileUpdateTask.updatePassword(activity, "Daisy#2024", "Tulip#2025", wrong::set);
		assertFalse(await(wrong).isSuccess());
		assertEquals("Sunflower#2024", anna().getString("password"));
		assertEquals("Sunflower#2024", AppSession.getInstance().config.password);

		AtomicReference<ApiResponse> right = new AtomicReference<>();
		ProfileUpdateTask.updatePassword(activity, "Sunflower#2024", "Tulip#2025", right::set);
		assertTrue(await(right).isSuccess());
		assertEquals("Tulip#2025", anna().getString("password"));
		assertEquals("Tulip#2025", AppSession.getInstance().config.password);

		AtomicReference<ApiResponse> later = new AtomicReference<>();
		ProfileUpdateTask.execute(activity, new ArrayList<>(Arrays.asList(
				new ProfileFieldValue("Smith", "Smyth", ProfileField.LASTNAME))), later::set);
		assertTrue(await(later).isSuccess());
		assertEquals("Smyth", anna().getString("last_name"));
	}
}
