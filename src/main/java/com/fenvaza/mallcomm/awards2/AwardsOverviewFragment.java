/*
 * Builds the awards landing screen: a tray of recent awards headed by a count, then actions for
 * team awards, giving an award and viewing history. Loading runs as a chain: resolve the
 * AwardsContext, load the award count, load recent awards in onCountLoaded, then render in
 * renderOverview. The awardCount field carries the count from the first callback to the second.
 * renderOverview may also show a congratulation dialog, using Preferences to remember which award
 * was last congratulated. While registered on the EventBus, each AwardEvent restarts the whole
 * chain.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.Preferences;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.events.AwardEvent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.ActionRow;
import com.fenvaza.mallcomm.awards.items.AwardReceivedDialog;
import com.fenvaza.mallcomm.awards.items.AwardSmallSummaryItem;
import com.fenvaza.mallcomm.awards.items.DefaultActionItem;
import com.fenvaza.mallcomm.awards.items.EmptyTrayRow;
import com.fenvaza.mallcomm.awards.items.ValueRow;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.awards.models.AwardCount;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.dialogs.DialogController;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.items.views.CarouselData;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.fenvaza.mallcomm.items.views.SpacingItem;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsOverviewFragment extends BaseListFragment {
    private final ItemViewFactory adapter = new ItemViewFactory();
    /**
     * Null until the runForTeamId callback supplies it; loadData uses null to decide whether to
     * resolve it first.
     */
    private AwardsContext dataStore;
    /**
     * Set by onCountLoaded and read by the next renderOverview. It may be null when the count call
     * failed.
     */
    private AwardCount awardCount;

    public AwardsOverviewFragment() {
        super(new DrawableHolder(Color.WHITE), "AWARDS_OVERVIEW_FRAGMENT");
    }

    @Override
    protected ItemFactory getItemStore() {
        return adapter;
    }

    /**
     * Unlike the other awards screens, this one forwards the deeplink message into its arguments.
     */
    public static AwardsOverviewFragment newInstance(Category category, String deeplinkMessage) {
        AwardsOverviewFragment instance = new AwardsOverviewFragment();

        Bundle args = ItemFragment.createArguments(category, deeplinkMessage);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Guarded because onStart repeats before onDestroy, and a second EventBus registration
        // throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Stopped only at the end of renderOverview, after both loads have finished.
        startRefreshing();

        // First pass only: setDataStore stores the context and calls loadData again.
        if (dataStore == null) {
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::setDataStore);
            return;
        }

        // The count loads first, off the main thread; its callback then loads the tray.
        dataStore.loadAwardCountAsync(true).then(this::onCountLoaded);
    }

    /**
     * Stores whatever data came back, even after a failure. The tray is requested either way, so a
     * failed count only hides the counter.
     */
    private void onCountLoaded(ApiResponse<AwardCount> response) {
        awardCount = response.getData();
        dataStore.loadRecentAwardsAsync(true).then(this::renderOverview);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenName() {
        // Uses the category name, where the history and received screens use the id.
        return "AWARDS_OVERVIEW_FRAGMENT/" + this.getCategory().getName();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    private void setDataStore(AwardsContext dataStore) {
        this.dataStore = dataStore;

        loadData();
    }

    /**
     * Congratulates once on the newest recent award the user received, unless this device already
     * did.
     */
    private void congratulate(Collection<Award> awards) {
        // Only the first award in the list whose receiver is the current profile is considered.
        // The return fires whether or not a dialog appears. Example: for [A to someone else, B to
        // me, C to me] with B already congratulated, nothing is shown and C is never checked.
        for (Award award : awards) {
            if (dataStore.isCurrentProfile(award.getReceiver().getSession())) {
                if (!award.getId().equals(Preferences.getInstance().getLastCongratulatedAward())) {
                    // The id is saved before the dialog opens, so reloads triggered by AwardEvent
                    // do not show it again.
                    Preferences.getInstance().setLastCongratulatedAward(award.getId());
                    DialogController.create(new AwardReceivedDialog(dataStore, award)).show(MainActivity.getInstance());
                }
                return;
            }
        }
    }

    private void renderOverview(ApiResponse<ItemList<Award>> response) {
        if (getContext() == null) return; // the screen was closed before the answer came
        // The count was loaded just before the tray. A null count is treated as zero below.
        AwardCount count = awardCount;

        // Render award tray
        Collection<AwardSmallSummaryItem> quickItems = new ArrayList<>();
        // Both stay null when the count is zero or unknown, so the header row then shows no
        // counter.
        String trayTitle = null;
        String trayValue = null;
        // After a failed tray call the item list stays empty, which shows EmptyTrayRow and skips
        // the congratulation check.
        if (response.isSuccessful() && response.getData() != null) {
            for (Award award : response.getData().getItems()) {
                quickItems.add(new AwardSmallSummaryItem(dataStore, award));
            }
            congratulate(response.getData().getItems());
        }

        // Example: a count of 3 gives " (3)", with a leading space, plus the right-hand header
        // text.
        int counter = (count != null) ? count.getCount() : 0;
        if (counter > 0) {
            trayValue = " (" + counter + ")";
            trayTitle = MallcommApplication.getStringResource(R.string.awards_overview_header_one_right);
        }

        // Looked up once and shared by the three divider SpacingItems below.
        int dividerColour = MallcommApplication.getColorResource(R.color.awards_divider_colour);

        SectionBuilder sectionBuilder = new SectionBuilder(this, adapter);
        sectionBuilder.begin();

        sectionBuilder.add(new PixelSize(getContext(), 19));

        // Takes the tray heading, the count suffix and the right-hand title, and opens all of the
        // user's awards.
        sectionBuilder.add(new ActionRow(dataStore, MallcommApplication.getStringResource(R.string.awards_overview_header_one), trayValue, trayTitle, ActionButtonItem.ActionType.ViewAllMyAwards));
        // An empty tray gets a placeholder row; otherwise the summaries go into a single carousel.
        if (quickItems.size() == 0) {
            sectionBuilder.add(new EmptyTrayRow());
        } else {
            CarouselData data = new CarouselData();
            data.items = quickItems;

            sectionBuilder.add(data);
        }

        sectionBuilder.add(new ValueRow(dataStore, MallcommApplication.getStringResource(R.string.awards_overview_header_two)));
        sectionBuilder.add(new DefaultActionItem(dataStore, ActionButtonItem.ActionType.ViewMyTeamAwards, MallcommApplication.getStringResource(R.string.awards_overview_button_view_team_awards)));
        sectionBuilder.add(new SpacingItem(getContext(), 1, 8, dividerColour));

        sectionBuilder.add(new PixelSize(getContext(), 32));

        sectionBuilder.add(new ValueRow(dataStore, MallcommApplication.getStringResource(R.string.awards_overview_header_three)));
        sectionBuilder.add(new DefaultActionItem(dataStore, ActionButtonItem.ActionType.GiveAnAward, MallcommApplication.getStringResource(R.string.awards_overview_button_give_award)));
        sectionBuilder.add(new SpacingItem(getContext(), 1, 8, dividerColour));
        sectionBuilder.add(new DefaultActionItem(dataStore, ActionButtonItem.ActionType.ViewSentHistory, MallcommApplication.getStringResource(R.string.awards_overview_button_view_history)));
        sectionBuilder.add(new SpacingItem(getContext(), 1, 8, dividerColour));

        // Publishes the rows and ends the refresh that loadData started.
        sectionBuilder.commit();
        stopRefreshing();
    }
}
