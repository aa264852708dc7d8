/*
 * Tests feed items through the ListsTestBase helpers, which open a list by id, read rows, wait for
 * a screen and read the requests the server recorded. Toggling the star stores the favourite
 * locally and syncs it to the server, but is refused when offline. Opening an item shows its
 * details, marks it read both locally and on the server, shares it through a chooser and opens its
 * document through the app's file provider. Answering a reminder sends its code to the server and
 * shows the message that comes back.
 */
package com.fenvaza.mallcomm.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.feed.filter.FavouriteItemModel;
import com.fenvaza.mallcomm.items.lists.ItemDetailsFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.mallcommapp.simon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedItemsTest extends ListsTestBase {
	@Test
	public void theStarTogglesTheFavouriteStoresItAndTellsTheServerButNotOffline() {
		BaseListFragment list = open(50);
		rows(list).get(0).findViewById(R.id.row_star).performClick();
		// Waits until the recorded favourites requests hold a JSON body for item 4001, the first
		// row of list 50.
		waitFor(() -> recorded("favourites").contains("{\"kind\":\"item\",\"item_id\":4001"));
		FavouriteItemModel row = list.getShownEntries().get(0).getPayloadAs(FavouriteItemModel.class);
		// The local DBFavourite record for the row's list and item becomes synced after the server
		// answers. Only then are the stored flag and the star's selected state checked.
		waitFor(() -> DBFavourite.find(row.favourite.listId, row.item).synced);
		assertTrue(DBFavourite.find(row.favourite.listId, row.item).isFavourite());
		assertTrue(rows(list).get(0).findViewById(R.id.row_star).isSelected());

		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network, the second click shows the offline message as a toast and leaves
		// the favourite set to true.
		shadowOf(network).setActiveNetworkInfo(null);
		rows(list).get(0).findViewById(R.id.row_star).performClick();
		waitFor(() -> true);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.offline_message), ShadowToast.getTextOfLatestToast());
		assertTrue(row.isFavourite.getValue());
	}

	@Test
	public void openingAnItemShowsItsDetailsMarksItReadSharesItAndOpensItsDocument() {
		BaseListFragment list = open(50);
		assertFalse(DBRead.isItemRead(4001));
		rows(list).get(0).performClick();
		ItemDetailsFragment details = shown(ItemDetailsFragment.class);
		// The details screen holds one row per layout, and the item's document adds the second
		// row.
		assertEquals("stream_details stream_details_document", layouts(details));
		List<View> rows = rows(details);
		// texts gives the row's texts, each in brackets, in view order: title, category, then
		// body.
		assertTrue(texts(rows.get(0)).startsWith("[Staff rota for week 23][Customer services][The rota for next week is attached."));
		// The read mark has to reach both the server's reads record and the local DBRead table.
		waitFor(() -> recorded("reads").contains("4001") && DBRead.isItemRead(4001));
		click(rows.get(0), "Share");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

		assertEquals("[Open document][rota.pdf]", texts(rows.get(1)));
		click(rows.get(1), "Open document");
		// Opening the document may first have to fetch the file, so the test waits for the started
		// activity. Its data is a content URI under the file provider's attachments path.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("content://com.mallcommapp.simon.fileprovider/attachments/rota.pdf", shadowOf(main).getNextStartedActivity().getData().toString());
	}

	@Test
	public void aReminderAnswerReachesTheServerAndShowsItsMessage() {
		rows(open(12)).get(0).performClick();
		List<View> rows = rows(shown(ItemDetailsFragment.class));
		// The reminder action sits on the last row of the details.
		click(rows.get(rows.size() - 1), "Remind me");
		// Answering "Remind me" sends the code "Y" for item 3001.
		waitFor(() -> recorded("reminders").contains("{\"kind\":\"item\",\"item_id\":3001,\"code\":\"Y\""));
		// The alert then shows the message that came back from the server.
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("We will remind you the day before the fun day.",
				((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}
}
