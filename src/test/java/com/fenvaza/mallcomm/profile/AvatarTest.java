/*
 * Checks the avatar round trip on the profile screen opened by ProfileUpdateTest.openProfile.
 * Picking a picture starts a GET_CONTENT request, and the returned file is uploaded and shown. The
 * clear button then restores the default image and empties the user's avatar id on the server.
 */
package com.fenvaza.mallcomm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.databinding.FragmentMyProfileBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends AppTestBase {
	/**
	 * Base64 image bytes that are written to the file the picker returns.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	@Test
	public void pickedPictureIsUploadedAndShownThenCleared() throws Exception {
		FragmentMyProfileBinding screen = ProfileUpdateTest.openProfile(server, true);
		assertTrue(screen.profileAvatar.isShowingDefault());

		screen.profileAvatarPick.performClick();
		MainActivity main = MainActivity.getInstance();
		ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		// Writing to a temp file gives the result Uri real bytes to read.
		File picture = File.createTempFile("picked", ".png");
		Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
		// Delivers the picker result as the system would, through the activity's result path.
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> !screen.profileAvatar.isShowingDefault());
		JSONObject avatar = server.data("profile").getJSONObject("avatars").getJSONObject("1001");
		// Bytes 1 to 3 of a PNG file spell "PNG", so the server received the image itself,
		// base64-encoded, under user 1001.
		assertEquals("PNG", new String(Base64.getDecoder().decode(avatar.getString("image_base64")), 1, 3));
		// The view shows the app's own avatar file from the session, not the picked temp file.
		assertEquals(Uri.fromFile(AppSession.getInstance().getAvatarFile()), screen.profileAvatar.getImageUri());

		screen.profileAvatarClear.performClick();
		waitFor(screen.profileAvatar::isShowingDefault);
		// After clearing, the first user's avatar_id is empty.
		assertEquals("", server.data("auth").getJSONArray("users").getJSONObject(0).getString("avatar_id"));
	}
}
