/*
 * Robolectric tests of store lists and cinema listings, reached as the menus open them. The first
 * test narrows store rows by a topic, stars a store and then reads its details screen. The star is
 * checked through what the server recorded. The second test adds a second cinema category to the
 * server data before anything loads, then exercises selecting showtimes and the film details link.
 */
package com.fenvaza.mallcomm.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvaza.mallcomm.feed.filter.StoreDetailsItem;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.items.lists.StoreDetailsFragment;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StoresCinemaTest extends ListsTestBase {
	@Test
	public void storeRowsFilterByTopicHaveAStarAndOpenTheStoreDetails() {
		// Category 40 starts with a filter header and three store rows.
		BaseListFragment list = open(40);
		assertEquals("filter_header local local local", layouts(list));
		// "Refine" reveals the topic toggles. Picking "Food" leaves one store, at index 5 after
		// the header, the filter button and three toggles.
		click(list.getRecyclerView(), "Refine");
		waitFor(() -> layouts(list).contains("filter_toggle"));
		click(list.getRecyclerView(), "Food");
		assertEquals("filter_header filter_button filter_toggle filter_toggle filter_toggle local", layouts(list));
		View store = rows(list).get(5);
		assertEquals("[Corner Coffee]", texts(store));
		store.findViewById(R.id.local_star).performClick();
		// The star is confirmed by polling the server's favourites record for a store entry with
		// item id 802.
		waitFor(() -> recorded("favourites").contains("{\"kind\":\"store\",\"item_id\":802"));

		store.performClick();
		StoreDetailsFragment details = shown(StoreDetailsFragment.class);
		assertEquals("local_details action_button_pair", layouts(details));
		String text = texts(rows(details).get(0));
		assertTrue(text, text.startsWith("[Corner Coffee]") && text.contains("Unit 2, Level 2") && text.contains("Fresh coffee, pastries"));
		// Today's weekday name, in the device locale, must appear in the hours HTML inside the
		// given colour tag.
		String today = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
		String html = details.getShownEntries().get(0).getPayloadAs(StoreDetailsItem.class).getDetailsHtml().getValue();
		assertTrue(html, html.contains("<font color=\"#2E7D32\">" + today));
		assertEquals("[Call][Email]", texts(rows(details).get(1)));
	}

	@Test
	public void aFilmShowsItsShowtimesOneSelectedAndItsDetailsLinkOpensTheBooking() throws Exception {
		// The third cinema child is copied as category 14, keyed cinema_two and fed from source 2.
		// The second film is moved to source 2, so category 13 keeps only one film.
		JSONArray cinemas = server.data("content").getJSONArray("categories").getJSONObject(0).getJSONArray("children");
		JSONObject second = new JSONObject(cinemas.getJSONObject(2).toString()).put("id", 14);
		second.getJSONObject("settings").put("key", "cinema_two").getJSONObject("stream").getJSONObject("source").put("id", 2);
		cinemas.put(second);
		server.data("streams").getJSONArray("films").getJSONObject(1).put("source_id", 2);
		assertTrue(texts(rows(open(14)).get(0)).startsWith("[Paws and Claws]"));
		BaseListFragment list = open(13);
		assertEquals("movie", layouts(list));
		View film = rows(list).get(0);
		assertEquals("[The Lighthouse Keeper][Film Length: 1h 52m][Todays Times][14:15 (Screen 1)][17:30 (Screen 1)][20:45 (Screen 2)][Film details]", texts(film));
		// Clicking 17:30 and then 20:45 leaves only 20:45 selected. rows() lays the list out again
		// before the selection is read.
		click(film, "17:30 (Screen 1)");
		click(film, "20:45 (Screen 2)");
		rows(list);
		assertEquals("[20:45 (Screen 2)]", texts(find(film, View::isSelected)));
		// With a showtime selected, "Film details" opens booking page 73. After clicking the
		// selected showtime again, it opens the film's own page.
		click(film, "Film details");
		assertEquals("https://riverside.example.com/cinema/book/73", shadowOf(main).getNextStartedActivity().getDataString());
		click(film, "20:45 (Screen 2)");
		click(film, "Film details");
		assertEquals("https://riverside.example.com/cinema/lighthouse-keeper", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
