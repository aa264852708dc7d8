/*
 * Robolectric tests of navigation in the signed-in main screen. They cover bottom-bar tabs and
 * drawer entries, and back handling while the drawer is open and on pushed screens. Also covered
 * are action bar actions that follow the current screen, and reloading by the refresh action and
 * by pulling. Each test starts through startMain(), so clicks act on a fully built main screen.
 */
package com.fenvaza.mallcomm.main;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.view.ViewGroup;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.data.models.navigation.ActionBarUpdate;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.fragments.list.RowListFragment;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;
import com.mallcommapp.simon.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends MainScreenTestBase {
	@Test
	public void eachBottomBarTabOpensTheScreenOfItsSegue() {
		startMain();
		// Clicking from the last tab to the first means each click leaves a different tab. Each
		// screen's title must equal its tab's label.
		String[] screens = {"StreamListFragment", "StreamListFragment", "CategoryListFragment", "AwardsOverviewFragment", "OptionsFragment"};
		for (int i = screens.length - 1; i >= 0; i--) {
			click(views(R.id.bottom_bar).getChildAt(i));
			assertEquals(screens[i], screen());
			assertEquals(tabs().get(i), title());
		}
	}

	@Test
	public void eachMoreMenuEntryInTheDrawerOpensItsScreen() {
		startMain();
		// One expected screen per drawer entry, in order; a null entry is clicked without checking
		// what it opens.
		String[] opens = {"NotificationsFragment", "SearchFragment", "ContactsListFragment", "WebFragment", "PolicyActivity",
				"PolicyActivity", null, "SettingsFragment", "MyProfileFragment", "LogoutActivity"};
		ViewGroup drawer = views(R.id.drawer_menu);
		waitFor(() -> drawer.getChildCount() > 0);
		// The drawer must hold exactly as many entries as listed.
		assertEquals(opens.length, drawer.getChildCount());
		for (int i = 0; i < opens.length; i++) {
			click(drawer.getChildAt(i));
			// An entry that starts an activity is checked by that activity's name. Otherwise the
			// fragment now shown is checked.
			String started = started();
			if (opens[i] != null) {
				assertEquals(opens[i], started != null ? started : screen());
			}
		}
		// After the loop the clipboard must hold a link ending in /app/links/ and the app id. The
		// latest toast must be the link message, and the activity must be finishing.
		ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/app/links/" + AppIdentifiers.getAppId()));
		assertEquals(main.getString(R.string.get_a_link_dialog_message), ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void backClosesTheDrawerFirstThenGoesBack() {
		startMain();
		MallcommFragment root = current();
		// The left button opens the drawer. Back first closes it and leaves the same root fragment
		// in place.
		click(actionBar().getLeftButton());
		assertTrue(NavigationController.getInstance().isDrawerOpen());
		main.onBackPressed();
		assertFalse(NavigationController.getInstance().isDrawerOpen());
		assertSame(root, current());

		// A pushed screen turns the left button into Back. Clicking it returns to the root and
		// restores the menu icon. Back at the root finishes the activity.
		main.handleMenuAction(ActionType.RefreshAction.Notifications);
		assertEquals("NotificationsFragment", screen());
		assertEquals(main.getString(R.string.action_back), actionBar().getLeftButton().getItem().getLabel());
		click(actionBar().getLeftButton());
		assertSame(root, current());
		assertEquals(R.drawable.ic_menu_white_32dp, actionBar().getLeftButton().getItem().getIconRes());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/**
	 * Child ids of the action bar's action area, in display order.
	 */
	private List<Integer> actions() {
		List<Integer> ids = new ArrayList<>();
		ViewGroup bar = actionBar().findViewById(R.id.action_bar_actions);
		for (int i = 0; i < bar.getChildCount(); i++) ids.add(bar.getChildAt(i).getId());
		return ids;
	}

	@Test
	public void actionsFollowTheScreenAndOpenTheirScreens() {
		startMain();
		// The root screen shows no actions; the list screen shows four, in this order.
		assertTrue(actions().isEmpty());
		main.showListFragment(new FragmentHolder());
		assertEquals(Arrays.asList(R.id.action_search, R.id.action_refresh, R.id.action_more_menu, R.id.action_notifications), actions());
		click(actionBar().findViewById(R.id.action_more_menu));
		assertEquals("OptionsFragment", screen());
		assertTrue(actionBar().isLogoShown());
		click(actionBar().findViewById(R.id.action_notifications));
		assertEquals("NotificationsFragment", screen());
		click(actionBar().findViewById(R.id.action_search));
		assertEquals("SearchFragment", screen());
		// The update must be applied, set the title and keep the logo shown.
		assertTrue(main.applyActionBarUpdate(new ActionBarUpdate("https://riverside.example.com/icon.png", "Offers")));
		assertEquals("Offers", title());
		assertTrue(actionBar().isLogoShown());
	}

	@Test
	public void refreshActionAndPullReloadTheCurrentScreen() throws Exception {
		startMain();
		main.showNotificationsFragment(new FragmentHolder(), null);
		RowListFragment list = (RowListFragment) current();
		// The list starts at three rows. A notification added on the server shows up as a fourth
		// row after the refresh action.
		waitFor(() -> list.getRows().size() == 3);
		server.data("profile").getJSONArray("notifications").put(new JSONObject(
				"{id: 105, title: 'Late opening', start_date: '2024-01-01', schedule: {repeat: 'single', time: '09:00'}}"));
		click(actionBar().findViewById(R.id.action_refresh));
		waitFor(() -> list.getRows().size() == 4);
		assertEquals("Late opening", list.getRows().get(3).title);

		// Removing the server entry at index 4 and pulling brings the list back to three rows.
		server.data("profile").getJSONArray("notifications").remove(4);
		((LongSwipeRefreshLayout) list.getView().findViewById(R.id.swipeRefreshLayout)).pull(false);
		waitFor(() -> list.getRows().size() == 3);
	}
}
