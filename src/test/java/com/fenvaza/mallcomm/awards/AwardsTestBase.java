/*
 * Shared setup and helpers for the awards tests. openAwards signs in as Anna, builds MainActivity,
 * waits for its home screen and switches to the Awards tab. The other helpers find views by the
 * start of their text, click the nearest view that has a click listener, and read
 * NavigationController's current fragment. loaded waits until a list screen has laid out the
 * entries it holds. Every helper that reads the screen needs main, which only openAwards sets. The
 * tall h1600dp qualifier gives more room, so more rows are laid out at once.
 */
package com.fenvaza.mallcomm.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.awards2.AwardsGiveFragment;
import com.fenvaza.mallcomm.awards2.AwardsOverviewFragment;
import com.fenvaza.mallcomm.itemlist.DiffItemAdapter;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Anna on the Awards tab of the main screen; finding and clicking what a screen shows. */
@Config(qualifiers = "h1600dp")
abstract class AwardsTestBase extends AppTestBase {
	protected MainActivity main;

	protected AwardsOverviewFragment openAwards() {
		// The session is stored before MainActivity is built, so the activity starts already
		// signed in.
		signIn("anna.smith@example.com", "Sunflower#2024");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// "Order Food" marks the home screen as loaded before any tab is clicked.
		waitFor(() -> shows(root(), "Order Food"));
		click("Awards");
		return loaded(AwardsOverviewFragment.class);
	}

	protected void openGiving() {
		openAwards();
		click("Give an award");
		loaded(AwardsGiveFragment.class);
	}

	/** The stand-in's records of the awards team. */
	protected JSONObject team() throws JSONException {
		// Teams are keyed by their id as a string. "20" is the team whose context the overview
		// test asks for.
		return server.data("awards").getJSONObject("teams").getJSONObject("20");
	}

	protected void backAtOverview() {
		waitFor(() -> current() instanceof AwardsOverviewFragment);
		// An empty back stack means every step of the flow has been popped.
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	protected View root() {
		return main.getWindow().getDecorView();
	}

	/** The views whose text starts with the text. */
	private static List<View> find(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches any text that contains the string, ignoring case. The filter
		// keeps only text that starts with it, with case counting. For example, "Ben Jones" keeps
		// "Ben Jones (2)" but drops "Awards for Ben Jones".
		found.removeIf(view -> !((TextView) view).getText().toString().startsWith(text));
		return found;
	}

	protected static boolean shows(View root, String text) {
		return !find(root, text).isEmpty();
	}

	/** The view showing the text, or its row, that answers a click. */
	protected static View clickable(View root, String text) {
		List<View> found = find(root, text);
		assertFalse(text, found.isEmpty());
		View view = found.get(0);
		// Walks up through the parents until a view has a click listener, so clicking a label
		// inside a row clicks the row itself.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	protected static void click(View root, String text) {
		clickable(root, text).performClick();
		// Runs the main looper so the effects of the click land before the caller checks the
		// screen.
		waitFor(() -> true);
	}

	protected void click(String text) {
		click(root(), text);
	}

	protected static Fragment current() {
		return NavigationController.getInstance().getCurrentFragment();
	}

	/** Waits until the screen in front is of the type and shows its rows. */
	protected static <T extends BaseListFragment> T loaded(Class<T> type) {
		waitFor(() -> type.isInstance(current()) && shown((BaseListFragment) current()));
		return type.cast(current());
	}

	protected static boolean shown(BaseListFragment screen) {
		RecyclerView list = screen.getRecyclerView();
		// Needs four things: at least one entry, adapter items equal to the shown entries (so the
		// adapter has taken the latest list), at least one laid-out child, and no pending layout.
		// An empty list therefore never counts as loaded, and loaded keeps waiting.
		return !screen.getShownEntries().isEmpty() && ((DiffItemAdapter) list.getAdapter()).getItems().equals(screen.getShownEntries())
				&& list.getChildCount() > 0 && !list.isLayoutRequested();
	}

	protected static <T> List<T> rows(BaseListFragment screen, Class<T> type) {
		List<T> rows = new ArrayList<>();
		for (ListEntry entry : screen.getShownEntries()) {
			// Keeps only entries whose payload has the given type, in the shown order. Other
			// entries in the list are skipped.
			if (type.isInstance(entry.getPayload())) {
				rows.add(type.cast(entry.getPayload()));
			}
		}
		return rows;
	}

	protected static <T> List<String> texts(BaseListFragment screen, Class<T> type, Function<T, Object> text) {
		List<String> texts = new ArrayList<>();
		// String.valueOf turns a null text into "null" instead of throwing.
		rows(screen, type).forEach(row -> texts.add(String.valueOf(text.apply(row))));
		return texts;
	}
}
