/*
 * Robolectric tests of the search screen, driven through the main activity and the shared list
 * helpers. A query opens the screen, and its row layouts and texts are read. New queries are typed
 * into the search bar and submitted. The flow to a store's details and back is checked, as are the
 * shortcut buttons under the bar. The second test makes the server's catalog route fail for its
 * whole run, then covers the empty-query prompt and the no-results message.
 */
package com.fenvaza.mallcomm.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.items.lists.StoreDetailsFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.fenvaza.mallcomm.search.buttons.SearchFragment;
import com.fenvaza.mallcomm.views.AppSearchView;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends ListsTestBase {
	/**
	 * shown() waits for a SearchFragment that differs from the last screen seen and has rows or a
	 * visible empty state, so the result is ready to read.
	 */
	private SearchFragment search(String query) {
		main().showSearchFragment(new FragmentHolder(), query);
		return shown(SearchFragment.class);
	}

	/**
	 * Types into the first EditText inside the first AppSearchView, then submits. settle() waits
	 * until refreshing stops, so layouts read afterwards belong to this query and not the previous
	 * one.
	 */
	private static void submit(SearchFragment search, String query) {
		AppSearchView bar = (AppSearchView) find(search.getView(), v -> v instanceof AppSearchView);
		((EditText) find(bar, v -> v instanceof EditText)).setText(query);
		bar.submit();
		settle(search);
	}

	@Test
	public void theQueryFindsACategoryAStoreAndItems() {
		SearchFragment search = search("food");
		// One store row sits between two label sections, followed by four stream rows.
		assertEquals("view_label_section local view_label_section stream_row stream_row stream_row stream_row", layouts(search));
		View bar = find(search.getView(), v -> v instanceof AppSearchView);
		assertEquals(bar.getPaddingTop(), bar.getPaddingBottom());
		List<View> rows = rows(search);
		assertEquals("[STORES][Corner Coffee]", texts(rows.get(0)) + texts(rows.get(1)));
		assertTrue(texts(rows.get(3)).contains("New food court opens on level 2"));
		// Searching "coffee" and then "food" again puts the original results back, so row 1 is
		// once more the store row clicked below.
		submit(search, "coffee");
		submit(search, "food");
		// The depth is taken before the click, so opening the store must push exactly one
		// back-stack entry.
		int depth = main.getSupportFragmentManager().getBackStackEntryCount();
		rows(search).get(1).performClick();
		shown(StoreDetailsFragment.class);
		assertEquals(depth + 1, main.getSupportFragmentManager().getBackStackEntryCount());
		main.onBackPressed();
		// shown() needs a screen other than the store details it last recorded, so it waits for
		// the search screen to return.
		shown(SearchFragment.class);
		settle(search);

		// The button strip is measured and laid out by hand so its children exist before their
		// texts are read.
		RecyclerView buttons = (RecyclerView) find(search.getView(), v -> v.getId() == R.id.search_buttons);
		buttons.measure(0, 0);
		buttons.layout(0, 0, 1080, 200);
		assertEquals("[Order Food]", texts(buttons));
		// A long click shows the button's label as a toast, and a normal click opens a category
		// list.
		buttons.getChildAt(0).performLongClick();
		assertEquals("Order Food", ShadowToast.getTextOfLatestToast());
		buttons.getChildAt(0).performClick();
		waitFor(() -> main.getActualFragment() instanceof CategoryListFragment);
	}

	@Test
	public void anEmptyQueryClearsAndAFailedCatalogLoadStillShowsItems() {
		// Only the catalog fails; the "coffee" query must still return its two stream rows.
		server.route("stores/catalog", request -> BackendServer.fail("Service unavailable"));
		SearchFragment search = search("coffee");
		assertEquals("stream_row stream_row", layouts(search));
		submit(search, "");
		assertEquals("", layouts(search));
		assertTrue(texts(search.getView().findViewById(R.id.empty_view)).contains("[Search for stores, offers, events and more.]"));
		submit(search, "zebra");
		assertTrue(texts(search.getView().findViewById(R.id.empty_view)).startsWith("[No results found][Please try a different search term]"));
	}
}
