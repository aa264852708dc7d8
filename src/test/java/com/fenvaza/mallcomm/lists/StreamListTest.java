/*
 * Robolectric tests of stream lists opened by category. They cover one row of each kind and
 * reloading by pull after the server data changes. Also covered are the empty state, offer tabs
 * and in-list search, and the copy shown when the search route fails. serverItem() returns the
 * server's own JSON, so edits to it change the next response.
 */
package com.fenvaza.mallcomm.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;
import com.fenvaza.mallcomm.views.TabActionView;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StreamListTest extends ListsTestBase {
	/**
	 * Pulls the refresh layout, then settle() waits for the reload to finish before rows are read.
	 */
	private static void pull(BaseListFragment list) {
		((LongSwipeRefreshLayout) list.getView().findViewById(R.id.swipeRefreshLayout)).pull(false);
		settle(list);
	}

	@Test
	public void categoryShowsARowOfEachKindAndAPullReloadsIt() throws Exception {
		// Category 50 is reachable because the base class marks the user approved before each
		// test.
		BaseListFragment list = open(50);
		assertEquals("stream_row_standard stream_row_linked stream_row_offer stream_row_news stream_row_job stream_row_event", layouts(list));
		List<View> rows = rows(list);
		assertEquals("[Staff rota for week 23][Customer services]", texts(rows.get(0)));
		assertTrue(texts(rows.get(1)).endsWith("[https://riverside.example.com/staff/parking]"));
		assertEquals("[Staff discount at Corner Coffee][10% off with your staff card][Offer]", texts(rows.get(2)));
		// The event row shows a date in the year 2099.
		assertTrue(texts(rows.get(5)).contains("2099"));

		// Hiding item 4005 on the server and pulling drops the news row.
		serverItem(4005).put("hidden", true);
		pull(list);
		assertEquals("stream_row_standard stream_row_linked stream_row_offer stream_row_job stream_row_event", layouts(list));
	}

	@Test
	public void categoryWithoutItemsShowsTheEmptyState() throws Exception {
		// The item is hidden before the first load, so category 12 opens straight into its empty
		// state.
		serverItem(3001).put("hidden", true);
		BaseListFragment list = open(12);
		assertEquals("", layouts(list));
		assertEquals("[No events yet][Please check back later.][Events]", texts(list.getView().findViewById(R.id.empty_view)));
	}

	@Test
	public void offersTabsAndSearchNarrowTheRowsAndTheTabSurvivesARefresh() throws Exception {
		BaseListFragment list = open(11);
		assertEquals("filter_tabs stream_row stream_row", layouts(list));
		// The "Food" tab narrows the list to one row.
		click(rows(list).get(0), "Food");
		assertEquals("filter_tabs stream_row", layouts(list));
		assertTrue(texts(rows(list).get(1)).contains("Free coffee with any lunch"));

		// Tagging item 2001 as food and pulling brings back two rows. Tab position 2 stays
		// selected through the reload.
		serverItem(2001).put("tags", new JSONArray().put("food"));
		pull(list);
		assertEquals("filter_tabs stream_row stream_row", layouts(list));
		assertEquals(2, ((TabActionView) find(list.getView(), v -> v instanceof TabActionView)).getSelectedPosition());

		main.findViewById(R.id.action_search).performClick();
		// Typing into the search field narrows the rows without a submit.
		waitFor(() -> list.getView().findViewById(R.id.search_view).getVisibility() == View.VISIBLE);
		((EditText) find(list.getView(), v -> v instanceof EditText)).setText("trainers");
		assertEquals("filter_tabs stream_row", layouts(list));
		assertTrue(texts(rows(list).get(1)).contains("20% off all trainers"));
	}

	@Test
	public void aFailedLoadShowsTheCopyKeptOnTheDevice() {
		// The first open loads the list. The second open, with the streams search failing, still
		// shows both rows.
		open(11);
		server.route("streams/search", request -> BackendServer.fail("Service unavailable"));
		assertEquals("filter_tabs stream_row stream_row", layouts(open(11)));
	}
}
