package com.fenvaza.mallcomm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.sso.SsoManager;
import com.fenvaza.mallcomm.sso.SsoRedirectActivity;
import com.fenvaza.mallcomm.sso.SsoUser;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SsoTest extends AppTestBase {
	private final SsoManager sso = SsoManager.getInstance();
	private final AtomicBoolean returned = new AtomicBoolean();

	@Before
	public void loadSsoConfig() {
		assertTrue(SsoManager.initialize().execute().isSuccess());
	}

	private ActivityController<SsoRedirectActivity> redirect(String email) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SsoRedirectActivity.start(host, email, () -> returned.set(true));
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(SsoRedirectActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SsoRedirectActivity.class, intent).setup();
	}

	@Test
	public void ssoAddressOpensTheCustomTabAndCallsBackOnReturn() {
		ActivityController<SsoRedirectActivity> controller = redirect("kim@sso.mallcomm-demo.com");
		Intent tab = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tab.getAction());
		Uri page = tab.getData();
		assertTrue(page.getPath(), page.getPath().endsWith("sso/login"));
		assertEquals("kim@sso.mallcomm-demo.com", page.getQueryParameter("email"));
		assertFalse(returned.get());
		controller.pause().resume();
		assertTrue(returned.get());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void plainAddressOpensNoTab() {
		ActivityController<SsoRedirectActivity> controller = redirect("anna.smith@example.com");
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertTrue(controller.get().isFinishing());
		assertFalse(returned.get());
	}

	@Test
	public void settingsAnswerTheChecksAndTrySignIn() throws Exception {
		assertTrue(sso.isSsoAddress("kim@sso.mallcomm-demo.com"));
		assertTrue(sso.isSsoAddress("lee@store7.mallcomm-demo.com"));
		assertTrue(sso.isSsoAddress("manager@mallcomm-demo.com"));
		assertFalse(sso.isSsoAddress("lee@store77.mallcomm-demo.com"));
		assertFalse(sso.isSsoAddress("boss.manager@mallcomm-demo.com"));
		assertFalse(sso.isRegistrationLocked());
		assertTrue(sso.isProfileEditLocked());

		ApiResponse<?> ssoAnswer = sso.trySignIn("kim@sso.mallcomm-demo.com").execute();
		assertTrue(SsoUser.isSsoResult(ssoAnswer));
		ApiResponse<?> plain = sso.trySignIn("anna.smith@example.com").execute();
		assertTrue(plain.isSuccess());
		assertFalse(SsoUser.isSsoResult(plain));

		AppSession.getInstance().logout();
		assertFalse(sso.isSsoEnabled());
		signIn("anna.smith@example.com", "Sunflower#2024");
		assertFalse(sso.isSsoEnabled());
		server.data("profile").getJSONObject("config_values")
				.put("sso_provisioning", new JSONArray().put("app_profile_edit"))
				.put("sso_domains", new JSONArray().put("*@example.com"));
		assertTrue(SsoManager.refresh().execute().isSuccess());
		assertTrue(sso.isSsoEnabled());
		assertTrue(sso.isRegistrationLocked());
		assertFalse(sso.isProfileEditLocked());
	}
}
