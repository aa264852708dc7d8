package com.fenvaza.mallcomm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvaza.mallcomm.Helpers.AppEnvironment;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.results.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** Runs the server stand-in on a free local port and points the app at it. */
public abstract class AppTestBase {
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer();
		AppEnvironment.getInstance().setServerUrl(server.start());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, where server answers arrive, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in as a seeded user the way LoginTask does: the server's login, then the stored session. */
	protected static void signIn(String email, String password) {
		ApiResponse<LoginResponse> response = ApiClient.Auth.login(email, password).execute();
		assertTrue(response.isSuccess());
		assertTrue(new BrandingConfig(RuntimeEnvironment.getApplication()).loginWithResponse(email, password, response.getData().getSession()));
	}
}
