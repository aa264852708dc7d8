/*
 * Walks the give-an-award flow from receiver to award type, reason, confirmation and thanks. At
 * each step it checks the refusal toast, then checks the award record written on the server and
 * the AwardEvent that is posted. Other tests cover search, cancel, unregistering of rows, a screen
 * closed early and a refused submit. The test object itself subscribes to EventBus and counts
 * AwardEvents in events. It registers only after openGiving, so events from opening are not
 * counted, and the @After method unregisters it.
 */
package com.fenvaza.mallcomm.awards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.awards.items.AwardSelectItem;
import com.fenvaza.mallcomm.awards.items.AwardSenderItem;
import com.fenvaza.mallcomm.awards.items.SelectableRow;
import com.fenvaza.mallcomm.awards2.AwardTypeStepFragment;
import com.fenvaza.mallcomm.awards2.AwardsGiveFailureFragment;
import com.fenvaza.mallcomm.awards2.AwardsGiveFragment;
import com.fenvaza.mallcomm.awards2.AwardsOverviewFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedTeamFragment;
import com.fenvaza.mallcomm.awards2.ConfirmStepFragment;
import com.fenvaza.mallcomm.awards2.ReasonStepFragment;
import com.fenvaza.mallcomm.awards2.ThanksStepFragment;
import com.fenvaza.mallcomm.events.AwardEvent;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.mallcommapp.simon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiveAwardTest extends AwardsTestBase {
	/**
	 * JUnit makes a new test object for each test, so the count starts at zero every time.
	 */
	private int events;

	@Subscribe
	public void onEvent(AwardEvent event) {
		events++;
	}

	@After
	public void stopListening() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Presses Continue with the current step incomplete. It expects the given toast and expects
	 * the same screen to stay in front.
	 */
	private void refused(String toast, Class<? extends BaseListFragment> stays) {
		click("Continue");
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(stays.isInstance(current()));
	}

	/**
	 * Picks a row, presses Continue and waits until the next step's list is laid out.
	 */
	private void step(String choice, Class<? extends BaseListFragment> next) {
		click(choice);
		click("Continue");
		loaded(next);
	}

	private void reason(String text) {
		((EditText) main.findViewById(R.id.awards_reason)).setText(text);
	}

	@Test
	public void givingAnAwardStoresItAndThanks() throws Exception {
		openGiving();
		EventBus.getDefault().register(this);
		refused("Please select who receives the award", AwardsGiveFragment.class);
		step("Ben Jones", AwardTypeStepFragment.class);
		refused("Please select an award", AwardTypeStepFragment.class);
		step("Customer Hero", ReasonStepFragment.class);
		// A 201-character reason is refused. "Fixed the till" then passes.
		reason("x".repeat(201));
		refused("The reason is too long", ReasonStepFragment.class);
		reason("Fixed the till");
		click("Continue");
		loaded(ConfirmStepFragment.class);
		assertTrue(shows(root(), "Ben Jones") && shows(root(), "Customer Hero") && shows(root(), "Fixed the till"));
		click("Submit award");
		loaded(ThanksStepFragment.class);
		assertTrue(shows(root(), "Thank you! Ben Jones has received your award."));
		JSONArray awards = team().getJSONArray("awards");
		// The new award is appended at the end of the team's awards. The line checks Anna's id as
		// giver, Ben Jones's id as receiver, the Customer Hero type code and the reason.
		JSONObject award = awards.getJSONObject(awards.length() - 1);
		assertEquals("1001 1002 t-service Fixed the till", award.get("giver") + " " + award.get("receiver") + " " + award.get("type") + " " + award.get("reason"));
		// The submit posted exactly one AwardEvent.
		assertEquals(1, events);
		click("Back to awards");
		backAtOverview();
		click("View team awards");
		// Ben Jones is the second row, and his label now counts 2 awards: the seeded one plus this
		// one.
		assertEquals("Ben Jones (2)", texts(loaded(AwardsReceivedTeamFragment.class), AwardSenderItem.class, row -> row.getName() + " " + row.getLabel()).get(1));
	}

	private void search(String query) {
		((EditText) ((ViewGroup) main.findViewById(R.id.search_bar)).getChildAt(1)).setText(query);
		waitFor(() -> shown((BaseListFragment) current()));
	}

	@Test
	public void searchNarrowsThePeopleNoMatchOpensCantFindAndCancelLeaves() {
		openGiving();
		assertTrue(shows(root(), "Ben Jones") && !shows(root(), "No one matches"));
		search("dev");
		assertTrue(shows(root(), "Dev Patel") && !shows(root(), "Ben Jones"));
		search("zzz");
		// When nothing matches, the list shows a "No one matches your search" row, which opens the
		// failure screen.
		click("No one matches your search");
		loaded(AwardsGiveFailureFragment.class);
		main.onBackPressed();
		loaded(AwardsGiveFragment.class);
		search("");
		step("Ben Jones", AwardTypeStepFragment.class);
		// The Cancel menu action leaves the whole flow, not just the current step, and returns to
		// the overview with an empty back stack.
		main.handleMenuAction(ActionType.RefreshAction.Cancel);
		backAtOverview();
	}

	@Test
	public void theRowsOfALeftFlowStopListening() {
		openGiving();
		// The row objects are captured while the screens are alive, so they can be checked against
		// EventBus after the flow is left.
		List<SelectableRow> receivers = rows((BaseListFragment) current(), SelectableRow.class);
		step("Ben Jones", AwardTypeStepFragment.class);
		List<AwardSelectItem> types = rows((BaseListFragment) current(), AwardSelectItem.class);
		main.handleMenuAction(ActionType.RefreshAction.Cancel);
		backAtOverview();
		assertFalse(receivers.isEmpty() || types.isEmpty());
		receivers.forEach(row -> assertFalse(EventBus.getDefault().isRegistered(row)));
		types.forEach(row -> assertFalse(EventBus.getDefault().isRegistered(row)));
	}

	@Test
	public void aScreenClosedBeforeItsAnswerIgnoresIt() {
		openAwards();
		// performClick is used here instead of click, so the looper is not run until idle.
		// runOneTask then steps only until the give screen is in front, and it is closed while its
		// loading may still be pending. The overview must still load normally afterwards.
		clickable(root(), "Give an award").performClick();
		while (!(current() instanceof AwardsGiveFragment)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		main.onBackPressed();
		loaded(AwardsOverviewFragment.class);
	}

	@Test
	public void aRefusedAwardKeepsTheConfirmStep() throws Exception {
		openGiving();
		EventBus.getDefault().register(this);
		step("Ben Jones", AwardTypeStepFragment.class);
		step("Bright Idea", ReasonStepFragment.class);
		click("Continue");
		loaded(ConfirmStepFragment.class);
		// Removing people[1] on the server after the confirm step is reached makes the server
		// refuse the submit. The error dialog appears, the confirm step stays, and no AwardEvent
		// is posted.
		team().getJSONArray("people").remove(1);
		click("Submit award");
		waitFor(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please choose a colleague from your team."));
		assertTrue(current() instanceof ConfirmStepFragment);
		assertEquals(0, events);
	}
}
