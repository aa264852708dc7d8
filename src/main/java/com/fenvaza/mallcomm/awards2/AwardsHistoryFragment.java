/*
 * Shows a team category's award history, newest first, with tabs that narrow the list to all
 * awards, those the local profile gave or those it received. The first loadData call only resolves
 * an AwardsContext for the category id. setDataStore stores it and calls loadData again, which
 * fetches the history and passes the response to renderAwards. renderAwards rebuilds every row
 * through a SectionBuilder between begin and commit. From onStart until onDestroy the fragment is
 * registered on the default EventBus, and each non-null AwardEvent reloads the list on the main
 * thread. applyFilter records the chosen tab value in a field, which the next rebuild uses to pick
 * the tab's starting item.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsApi;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.events.AwardEvent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem.ActionType;
import com.fenvaza.mallcomm.awards.items.AwardRow;
import com.fenvaza.mallcomm.awards.items.GroupRow;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.selection.CompositeItemFilter;
import com.fenvaza.mallcomm.selection.SelectableItem;
import com.fenvaza.mallcomm.selection.SelectionGroup;
import com.fenvaza.mallcomm.selection.TabViewModel;
import com.fenvaza.mallcomm.items.lists.FooterListFragment;
import com.fenvaza.mallcomm.items.views.ClickableItem;
import com.fenvaza.mallcomm.feed.Row;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsHistoryFragment extends FooterListFragment {
    /**
     * Returned by getItemStore and handed to each SectionBuilder, so every render refills the same
     * factory.
     */
    private final ItemViewFactory adapter = new ItemViewFactory();
    /**
     * Null until the runForTeamId callback sets it; loadData treats null as "resolve the context
     * first".
     */
    private AwardsContext dataStore;
    /**
     * Value of the last tapped tab: null for "all", otherwise "given" or "received". It is written
     * only by applyFilter.
     */
    private String selectedFilter;

    public AwardsHistoryFragment() {
        super(new DrawableHolder(Color.WHITE), "AWARDS_HISTORY");
    }

    @Override
    protected ItemFactory getItemStore() {
        return adapter;
    }

    /**
     * Passes null as the second argument to createArguments, where the overview screen passes a
     * deeplink message.
     */
    public static AwardsHistoryFragment newInstance(Category category) {
        AwardsHistoryFragment instance = new AwardsHistoryFragment();

        Bundle args = ItemFragment.createArguments(category, null);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart can run many times before onDestroy, and EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Runs on both passes, including the one that only resolves the context. The matching
        // stopRefreshing is at the end of renderAwards.
        startRefreshing();

        // Returns right after asking for the context, because setDataStore re-enters loadData once
        // the context exists.
        if (dataStore == null) {
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::setDataStore);
            return;
        }

        AwardsApi.getAwardHistory(dataStore).then(this::renderAwards);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the reload and the rebuild
        // start from the UI thread.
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
        return "AWARDS_HISTORY/" + this.getCategory().id;
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onStop means award events still trigger reloads while
        // the screen is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    private void setDataStore(AwardsContext dataStore) {
        this.dataStore = dataStore;

        loadData();
    }

    private void renderAwards(ApiResponse<ItemList<Award>> response) {
        ItemList<Award> awardsList;
        // A failed call and a missing payload both become an empty list. The user then sees the
        // empty state with a give-award button, not an error.
        if (!response.isSuccessful() || response.getData() == null) {
            awardsList = new ItemList<>();
        } else {
            awardsList = response.getData();
        }

        HeaderRow headerRow = new HeaderRow(dataStore, MallcommApplication.getStringResource(R.string.awards_history_header_text));

        SectionBuilder sectionBuilder = new SectionBuilder(this, this.adapter);
        sectionBuilder.begin();

        // With no awards, the header, empty title, message, image and give button are packed into
        // one GroupRow, and no filter tabs are built.
        if (awardsList.size() == 0) {
            List<Row> ctas = new ArrayList<>();
            ctas.add(new ActionButtonItem(dataStore, ActionType.GiveAnAward, MallcommApplication.getStringResource(R.string.awards_give_button_text)));

            GroupRow groupRow = new GroupRow(
                    headerRow,
                    MallcommApplication.getStringResource(R.string.awards_history_header_empty_title),
                    MallcommApplication.getStringResource(R.string.awards_history_header_empty_message),
                    R.drawable.awards_empty_history,
                    ctas
            );

            sectionBuilder.add(groupRow);
        } else {
            // With awards, the order is: header section, filter tabs, then one row per award.
            sectionBuilder.addSection(headerRow);

            // Filters
            final String profileId = dataStore.getLocalProfile().getId();
            // profileId is the local profile id. "given" keeps awards whose giver session id
            // equals it, and "received" keeps those whose receiver session id does.
            final SelectionGroup group = new SelectionGroup() {
                // Reads only the first selected value. An empty selection keeps every row visible.
                // A null value, which belongs to the "all" tab, also keeps every row.
                @Override
                public boolean matches(ListEntry item) {
                    List<String> selectedValues;

                    // Anything with no row data will remain visible
                    AwardRow row = item.getPayloadAs(AwardRow.class);
                    if ((row == null) || (selectedValues = getSelectedValues()).size() <= 0) return true;

                    String value = selectedValues.get(0);
                    if (value == null) return true;

                    if ("given".equals(value)) {
                        return row.getAward().getGiver().getSession().getId().equals(profileId);
                    } else if ("received".equals(value)) {
                        return row.getAward().getReceiver().getSession().getId().equals(profileId);
                    }

                    // Unknown filter values keep the item visible
                    return true;
                }
            };

            // A new filter is built on each render and captured by the callback, so taps act on
            // the tabs of the current rebuild.
            final CompositeItemFilter filter = new CompositeItemFilter();
            // One callback is shared by all three tab items and by the TabViewModel, so any tap
            // reaches applyFilter.
            ClickableItem.ClickListener callback = item -> this.applyFilter(filter, group, item);

            // A null value makes this the "all" tab, which matches every row through the null
            // check in matches.
            group.addItem(new SelectableItem(
                    -1554176374,
                    MallcommApplication.getStringResource(R.string.awards_history_filter_all),
                    null,
                    callback
            ));
            group.addItem(new SelectableItem(
                    1090588198,
                    MallcommApplication.getStringResource(R.string.awards_history_filter_given),
                    "given",
                    callback
            ));
            group.addItem(new SelectableItem(
                    477423256,
                    MallcommApplication.getStringResource(R.string.awards_history_filter_received),
                    "received",
                    callback
            ));

            // Gets the item that findItem returns for the last recorded value, which links the
            // rebuilt tabs to the earlier choice.
            TabViewModel filterTabs = new TabViewModel(
                    -889943067,
                    group,
                    group.findItem(this.selectedFilter),
                    callback
            );

            sectionBuilder.addSection(filterTabs);

            // Sort list, newest first
            awardsList.sort((lhs, rhs) -> {
                long rhsTimestamp = rhs.getDetails().getTimestamp();
                long lhsTimestamp = lhs.getDetails().getTimestamp();

                // Sorts in descending order of timestamp. Example: lhs 200 and rhs 100 give -1, so
                // the newer lhs comes first. Comparing the values, rather than subtracting them,
                // keeps long timestamps from overflowing an int result.
                return rhsTimestamp < lhsTimestamp ? -1 : (rhsTimestamp == lhsTimestamp ? 0 : 1);
            });

            // Display award rows
            for (Award award : awardsList.getItems()) {
                // Each award row is added after the tabs, so the group's matches decides whether
                // it shows.
                AwardRow row = new AwardRow(dataStore, award);
                sectionBuilder.add(row);
            }
        }

        // Publishes the rebuilt rows, then ends the refresh that loadData started.
        sectionBuilder.commit();
        stopRefreshing();
    }

    /**
     * Example: tapping "Received" selects only that tab, turns the group on in the composite
     * filter, installs it and records "received". Rows whose receiver session id differs from the
     * local profile id are then hidden.
     */
    private void applyFilter(CompositeItemFilter filter, SelectionGroup group, ClickableItem item) {
        SelectableItem selectable;
        if (item instanceof SelectableItem) {
            selectable = (SelectableItem) item;
        } else {
            selectable = null;
        }

        if (selectable != null) {
            // Clearing first leaves a single selected value, which matters because matches reads
            // only the first one.
            group.clearSelection();
            selectable.setSelected(true);
            group.updateSelection(selectable);

            filter.enableFilter(group);
            setItemFilter(filter);

            selectedFilter = selectable.getValue();
        } else {
            // Any other clickable item removes the filter and forgets the choice.
            selectedFilter = null;
            setItemFilter(null);
        }
    }
}
