/*
 * Checks the received-awards screens. My awards are grouped by type, and tapping a type lists the
 * awards of that type. Team awards are listed by colleague, and tapping one leads to that
 * colleague's awards. It also checks the empty state after the server's team awards are cleared.
 * Rows are read from the shown entries through the texts helper.
 */
package com.fenvaza.mallcomm.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.awards.items.AwardRecipientItem;
import com.fenvaza.mallcomm.awards.items.AwardSenderItem;
import com.fenvaza.mallcomm.awards2.AwardsReceivedAwardsFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedTeamFragment;
import com.fenvaza.mallcomm.fragments.directory.ContactsListFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AwardsReceivedTest extends AwardsTestBase {
	@Test
	public void myAwardsByTypeThenTheAwardsOfOneType() {
		openAwards();
		click("View all");
		AwardsReceivedFragment received = loaded(AwardsReceivedFragment.class);
		// Each row joins the award type with its count, so "Team Player 1" means one Team Player
		// award.
		assertEquals(List.of("Team Player 1", "Customer Hero 1"), texts(received, AwardRecipientItem.class, row -> row.getName() + " " + row.getNumber()));
		click("Customer Hero");
		loaded(AwardsReceivedAwardsFragment.class);
		assertTrue(shows(root(), "My awards") && shows(root(), "Carla Diaz"));
		click("Back to my awards");
		// "Back to my awards" returns to the very same fragment instance, not a rebuilt one.
		assertTrue(current() == received);
	}

	@Test
	public void teamAwardsByTypeOpenAColleaguesAwards() {
		openAwards();
		click("View team awards");
		// Five colleagues, in the order the list shows them.
		assertEquals(List.of("Anna Smith", "Ben Jones", "Ella Novak", "Dev Patel", "Carla Diaz"),
				texts(loaded(AwardsReceivedTeamFragment.class), AwardSenderItem.class, AwardSenderItem::getName));
		click("Ben Jones");
		loaded(AwardsReceivedFragment.class);
		assertTrue(shows(root(), "Awards for Ben Jones"));
		click("Team Player");
		loaded(AwardsReceivedAwardsFragment.class);
		assertTrue(shows(root(), "Awards for Ben Jones") && shows(root(), "Dev Patel"));
	}

	@Test
	public void emptyTeamOffersGiveAndInviteAndTheEmptyTrayOpensTheGuide() throws Exception {
		// The awards are cleared on the server before openAwards, so the first load of the
		// overview already sees none.
		team().put("awards", new JSONArray());
		openAwards();
		click("You have no awards yet");
		// The empty awards tray opens the guide in WebViewActivity, which shows up as the next
		// intent started by the main activity.
		assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click("View team awards");
		loaded(AwardsReceivedTeamFragment.class);
		assertTrue(shows(root(), "Your team has no awards yet") && shows(root(), "Give an award"));
		click("Invite your team");
		// "Invite your team" leads to the directory's contacts list. The test waits until that
		// list is the fragment in front.
		waitFor(() -> current() instanceof ContactsListFragment);
	}
}
