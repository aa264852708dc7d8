/*
 * Checks the awards overview: its analytics name and team summary, the congratulation dialog for a
 * new award, and that each action opens its screen. It also checks that AwardsContextManager hands
 * back one cached context for team 20 until BaseManager.clearAll drops it.
 */
package com.fenvaza.mallcomm.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.awards2.AwardsGiveFragment;
import com.fenvaza.mallcomm.awards2.AwardsHistoryFragment;
import com.fenvaza.mallcomm.awards2.AwardsOverviewFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedTeamFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AwardsOverviewTest extends AwardsTestBase {
	@Test
	public void awardsTabOpensTheOverviewOfTheTeam() {
		assertEquals("AWARDS_OVERVIEW_FRAGMENT/Awards", openAwards().getAnalyticsName());
		assertTrue(shows(root(), "My awards") && shows(root(), " (2)") && shows(root(), "Ben Jones"));
		AwardsContext first = teamContext();
		// A second request for team 20 returns the same object, so the context is cached. After
		// BaseManager.clearAll, a new context is built.
		assertSame(first, teamContext());
		BaseManager.clearAll();
		assertNotSame(first, teamContext());
	}

	@Test
	public void aNewAwardIsCongratulatedOnceSeeMyAwardShowsItsDetails() {
		openAwards();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(shows(dialog, "Congratulations!") && shows(dialog, "You have received the Team Player award."));
		click(dialog, "See my award");
		// "See my award" turns the same dialog into the award details. The congratulation text
		// goes away and the report action appears.
		assertTrue(shows(dialog, "Report this award") && shows(dialog, "Ben Jones") && !shows(dialog, "Congratulations!"));
		click("What's On");
		click("Awards");
		loaded(AwardsOverviewFragment.class);
		// Leaving for What's On and coming back to Awards rebuilds the overview, but only one
		// dialog has been shown in total, so the new award is congratulated once.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	private static AwardsContext teamContext() {
		AtomicReference<AwardsContext> got = new AtomicReference<>();
		// runForTeamId answers through a callback that can arrive after a server round trip. The
		// result is therefore held in an AtomicReference, and the main looper runs until it is
		// set.
		AwardsContextManager.getInstance().runForTeamId(20, got::set);
		waitFor(() -> got.get() != null);
		return got.get();
	}

	@Test
	public void eachActionOpensItsScreen() {
		openAwards();
		opens("View all", AwardsReceivedFragment.class);
		opens("View team awards", AwardsReceivedTeamFragment.class);
		opens("View history", AwardsHistoryFragment.class);
		opens("Give an award", AwardsGiveFragment.class);
	}

	private void opens(String action, Class<? extends BaseListFragment> screen) {
		click(action);
		loaded(screen);
		main.onBackPressed();
		// Waits until the opened screen has left the front, so the next click lands on the
		// overview again.
		waitFor(() -> !screen.isInstance(current()));
	}
}
