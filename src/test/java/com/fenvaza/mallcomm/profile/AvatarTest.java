package com.fenvaza.mallcomm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.avatar.AvatarFetchTask;
import com.fenvaza.mallcomm.avatar.AvatarUploader;
import com.fenvaza.mallcomm.network.VolleyQueueHolder;
import com.fenvaza.mallcomm.views.AvatarView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends AppTestBase {
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
	private final Context context = RuntimeEnvironment.getApplication();

	private AvatarView fetch() {
		AvatarView view = new AvatarView(context);
		AvatarFetchTask.fetchAvatar(view);
		waitFor(() -> !view.isLoading());
		return view;
	}

	/** Runs a Volley post and waits until its answer has been handled. */
	private void post(Runnable call) {
		AtomicBoolean done = new AtomicBoolean();
		RequestQueue queue = VolleyQueueHolder.getQueue(context).getRequestQueue();
		RequestQueue.RequestEventListener listener = (request, event) -> done.compareAndSet(false, event == RequestQueue.RequestEvent.REQUEST_FINISHED);
		queue.addRequestEventListener(listener);
		call.run();
		waitFor(done::get);
		queue.removeRequestEventListener(listener);
	}

	@Test
	public void uploadedAvatarIsFetchedOnceUntilAnUploadOrClearResetsTheThrottle() throws Exception {
		signIn("anna.smith@example.com", "Sunflower#2024");
		assertTrue(fetch().isShowingDefault());

		post(() -> AvatarUploader.uploadAvatar(context, PNG));
		JSONObject avatars = server.data("profile").getJSONObject("avatars");
		assertEquals(PNG, avatars.getJSONObject("1001").getString("image_base64"));
		AvatarView shown = fetch();
		assertFalse(shown.isShowingDefault());
		assertEquals(Uri.fromFile(AppSession.getInstance().getAvatarFile()), shown.getImageUri());

		avatars.remove("1001");
		assertFalse(fetch().isShowingDefault());

		post(() -> AvatarUploader.clearAvatar(context));
		assertEquals("", server.data("auth").getJSONArray("users").getJSONObject(0).getString("avatar_id"));
		assertTrue(fetch().isShowingDefault());
	}
}
