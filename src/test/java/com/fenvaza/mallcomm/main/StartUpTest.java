/*
 * Robolectric tests of MainActivity start-up from a signed-in session. They cover a normal start
 * that loads menus, dashboard, categories and config from the server. A failed config load offers
 * a retry dialog. An offline restart rebuilds the bar from stored data, or from defaults once the
 * cache is reset. A session the server no longer knows leads through LogoutActivity to the intro.
 */
package com.fenvaza.mallcomm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.AppEnvironment;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.api.managers.*;
import com.fenvaza.mallcomm.core.endpoint.CategoryApi;
import com.fenvaza.mallcomm.items.lists.StreamListFragment;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends MainScreenTestBase {
	/**
	 * Bottom-bar labels that come from the server's menu.
	 */
	private static final List<String> SERVER_TABS = Arrays.asList("What's On", "Stores", "Order Food", "Awards", "More");

	/**
	 * Points the app at port 1 on the loopback address, so every request fails to connect.
	 */
	private static void offline() {
		AppEnvironment.getInstance().setServerUrl("http://127.0.0.1:1/");
	}

	@Test
	public void signedInStartBuildsTheMainScreenFromTheServer() throws Exception {
		// Approval makes category 50 available, so its badge count can be read.
		server.data("auth").getJSONArray("users").getJSONObject(0).put("approved", true);
		startMain();
		waitFor(() -> StandardMenuManager.getInstance().getMenu() != null && DashboardManager.getInstance().getCached() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The category fetch runs synchronously here; category 50 must carry a badge count of 2.
		assertEquals(2, CategoryApi.fetchAll().execute().getData().findById(50).badgeCount);
		assertEquals(1042, AppSession.getInstance().config.id);
		assertEquals(SERVER_TABS, tabs());
		assertEquals("StreamListFragment", screen());
		assertFalse(main.isLoading());
	}

	@Test
	public void failedConfigLoadOffersToLoadAgain() {
		// The real URL is kept so it can be restored before the retry. Going offline only after
		// sign-in makes just the start-up loads fail.
		String serverUrl = AppEnvironment.getInstance().getServer().getBaseUrl();
		signIn("anna.smith@example.com", "Sunflower#2024");
		offline();
		create();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialog_load_error_title), shadowOf(dialog).getTitle().toString());

		AppEnvironment.getInstance().setServerUrl(serverUrl);
		// With the server back, the dialog's positive button reloads and builds the normal screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> current() instanceof StreamListFragment);
		assertEquals(SERVER_TABS, tabs());
	}

	@Test
	public void offlineRestartRestoresStoredCategoriesAndTheCachedOrDefaultBar() {
		startMain();
		// After a successful start, managers are cleared and the session reloaded while offline.
		// The bar, categories, alert categories and search must then come from stored data.
		offline();
		BaseManager.clearAll();
		AppSession.reload();
		launch();
		assertEquals(SERVER_TABS, tabs());
		CategoryManager categories = CategoryManager.getInstance();
		assertEquals("Offers", categories.findById(11).getName());
		assertEquals(2, categories.listByType(category -> category.getConfig().isAlertsCategory()).size());
		assertEquals(11, categories.search("offer").get(0).id);

		// With the cache reset as well, the bar falls back to its default tabs, ending in the
		// localized "More".
		AppDataCache.reset();
		BaseManager.clearAll();
		launch();
		assertEquals(Arrays.asList("What's On", "Team Awards", "Order Food", "Stores", main.getString(R.string.content_menu_more)), tabs());
	}

	@Test
	public void sessionTheServerNoLongerKnowsEndsInLogoutToTheIntro() throws Exception {
		signIn("anna.smith@example.com", "Sunflower#2024");
		// Removing the session token from the server's sessions makes start-up launch
		// LogoutActivity and finish the main screen.
		server.data("auth").getJSONObject("sessions").remove(AppSession.getInstance().getToken());
		create();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent logout = shadowOf(main).getNextStartedActivity();
		assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
		assertTrue(main.isFinishing());

		// Running LogoutActivity signs the user out and starts IntroActivity.
		LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("IntroActivity"));
	}
}
