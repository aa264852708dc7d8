/*
 * Opens the awards history from the overview and checks three things: its All, Given and Received
 * tabs, its reload after an AwardEvent, and the details dialog whose report and withdraw actions
 * change the flags the server stores. Rows are compared by the ids of their AwardRow payloads, so
 * order checks look at the data rather than the shown text.
 */
package com.fenvaza.mallcomm.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvaza.mallcomm.awards.items.AwardRow;
import com.fenvaza.mallcomm.awards2.AwardsHistoryFragment;
import com.fenvaza.mallcomm.events.AwardEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AwardsHistoryTest extends AwardsTestBase {
	private AwardsHistoryFragment openHistory() {
		openAwards();
		click("View history");
		return loaded(AwardsHistoryFragment.class);
	}

	private static List<String> ids(AwardsHistoryFragment history) {
		return texts(history, AwardRow.class, row -> row.getAward().getId());
	}

	@Test
	public void historyTabsNewestFirstKeptAcrossReloads() {
		AwardsHistoryFragment history = openHistory();
		// The seeded history in newest-first order is aw101, aw106, aw102, aw103. Given keeps
		// aw106 and aw103, and Received keeps aw101 and aw102.
		assertEquals(List.of("aw101", "aw106", "aw102", "aw103"), ids(history));
		assertTrue(shows(root(), "You received Team Player from Ben Jones") && shows(root(), "Anna Smith gave Customer Hero to Ella Novak"));
		click("Given");
		assertEquals(List.of("aw106", "aw103"), ids(history));
		AwardRow before = rows(history, AwardRow.class).get(0);
		// Posting an AwardEvent makes the screen reload. The wait compares row objects by
		// identity, so it ends only when new rows have replaced the old ones; the Given filter
		// must still hold afterwards.
		EventBus.getDefault().post(new AwardEvent(null, null));
		waitFor(() -> rows(history, AwardRow.class).get(0) != before);
		assertEquals(List.of("aw106", "aw103"), ids(history));
		click("Received");
		assertEquals(List.of("aw101", "aw102"), ids(history));
		click("All");
		assertEquals(4, ids(history).size());
	}

	@Test
	public void detailsReportAndWithdrawReachTheServer() throws Exception {
		openHistory();
		click("You received Team Player from Ben Jones");
		// The details dialog is a separate window, so its texts are searched in its own decor view
		// rather than the activity's.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(shows(dialog, "Team Player Award") && shows(dialog, "Ben Jones"));
		click(dialog, "Report this award");
		waitFor(() -> shows(dialog, "Report submitted"));
		// The report adds one entry to aw101's flags, and the withdraw removes it. Waiting for the
		// button text to change first ensures the server call has finished before the data is
		// read.
		assertEquals(1, flags().length());
		click(dialog, "Withdraw report");
		waitFor(() -> shows(dialog, "Report this award"));
		assertEquals(0, flags().length());
	}

	/** The reports on aw101, the first seeded award. */
	private JSONArray flags() throws Exception {
		// Index 0 is aw101 because the server's awards array keeps the seeded order.
		return team().getJSONArray("awards").getJSONObject(0).getJSONArray("flags");
	}
}
