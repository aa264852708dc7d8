/*
 * Builds step one of giving an award: a list of local profiles to pick a receiver from, narrowed
 * by the search bar, with a footer Continue button below it. The first onShortRefresh only
 * requests the AwardsContext. setAwards then creates the footer button and refreshes again, which
 * calls AwardsApi.getProfilesInLocal and passes the answer to renderItems. renderItems rebuilds
 * the list, points the stored receiver at the freshly loaded profile with the same id, and
 * re-applies the current query through applyFilter. applyFilter hides non-matching receivers,
 * keeps the selected one, and shows either the people header or the no-results row, depending on
 * whether any receiver row is left.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Tint;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.ActionType.RefreshAction;
import com.fenvaza.mallcomm.awards.AwardsApi;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.CantFindRow;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.PeopleHeaderRow;
import com.fenvaza.mallcomm.awards.items.NoteItem;
import com.fenvaza.mallcomm.awards.items.NoResultsRow;
import com.fenvaza.mallcomm.awards.items.SelectableRow;
import com.fenvaza.mallcomm.awards.items.TextItem;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonFooterBinding;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.items.lists.FooterListFragment;
import com.fenvaza.mallcomm.items.views.ProgressBarItem;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.items.views.PixelSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Step one of giving an award: pick a receiver from the local profiles, narrowed by the search
 * box. Continue then moves on to the award types.
 */
public class AwardsGiveFragment extends FooterListFragment
{
    @SuppressWarnings("FieldCanBeLocal")
    private final ItemViewFactory itemList = new ItemViewFactory();
    /**
     * Null until runForTeamId delivers it; the footer button, renderItems and the Cancel handling
     * all depend on it.
     */
    private AwardsContext awards;

    /**
     * Scratch counter that applyFilter resets and refills on every call. It is a field so that the
     * countSelection method reference can add to it.
     */
    private final SelectionCounter selectionCounter = new SelectionCounter();
    // The receiver rows shown now; they are released when the list is rebuilt or the screen goes.
    private final List<SelectableRow> receiverRows = new ArrayList<>();

    private static class SelectionCounter
    {
        int count;

        public int getCount()
        {
            return count;
        }

        void increment()
        {
            count++;
        }

        void reset()
        {
            count = 0;
        }
    }

    /**
     * Set when the footer stub inflates, which can happen before or after setAwards. bindFooter
     * and setAwards both push footerButton into the binding, so the button appears whichever of
     * them runs last.
     */
    private ItemAwardsButtonFooterBinding footerBinding;
    private ActionButtonItem footerButton;

    /**
     * The footer button exists only after setAwards, so awards is non-null here. If
     * hasAwardReceiver reports true, the flow moves to award types; otherwise the select-receiver
     * error is shown.
     */
    private void onContinueClicked(View v)
    {
        if (awards.hasAwardReceiver())
        {
            awards.showAwardTypes();
        }
        else
        {
            es.dmoral.toasty.Toasty.error(requireContext(), R.string.awards_give_step1_select_receiver_error).show();
        }
    }

    private void bindFooter(ViewStub stub, View footerView)
    {
        // DataBindingUtil.bind can return null, hence the guard. footerButton is still null if the
        // awards context has not arrived yet; setAwards sets it on the binding later.
        footerBinding = androidx.databinding.DataBindingUtil.bind(footerView);

        if (footerBinding != null)
        {
            // Giving the binding a lifecycle owner lets observable values in the layout update
            // while this fragment is active.
            footerBinding.setLifecycleOwner(this);
            footerBinding.setButton(footerButton);
        }
    }

    public AwardsGiveFragment()
    {
        super(new DrawableHolder(Color.WHITE), AwardsContext.stepFragmentTag("ONE"));
    }

    private void setAwards(@NonNull AwardsContext awards)
    {
        this.awards = awards;

        // The Continue button is created here because ActionButtonItem needs the context. Its
        // click goes to onContinueClicked.
        footerButton = new ActionButtonItem(awards, ActionButtonItem.ActionType.Continue, MallcommApplication.getStringResource(R.string.awards_give_button_continue_text), this::onContinueClicked);

        if (footerBinding != null)
        {
            footerBinding.setButton(footerButton);
        }

        // This second refresh now passes the null check in onShortRefresh and loads the profiles.
        onShortRefresh();
    }

    private void renderItems(ApiResponse<ItemList<Session>> response)
    {
        if (getContext() == null) return; // the screen was closed before the answer came
        ItemList<Session> localProfiles;

        // A failed call or a missing body falls back to an empty list. The screen still renders
        // the header, the search bar and the no-results and can't-find rows.
        if (response.isSuccess() && response.getData() != null)
        {
            localProfiles = response.getData();
        }
        else
        {
            localProfiles = new ItemList<>();
        }

        // The stored receiver can be an object from an earlier load. Matching by id swaps in the
        // newly loaded instance, so the identity check when the rows are built marks it as
        // selected. Example: receiver "42" was picked before a refresh, and the reloaded profile
        // "42" is a new object; without the swap no row would be checked. The loop does not stop
        // at a match, so if several profiles share the id, the last one wins.
        Session selectedReceiver = awards.getAwardReceiver();

        if (selectedReceiver != null)
        {
            String receiverId = selectedReceiver.getId();

            for (Session candidate : localProfiles.getItems())
            {
                if (candidate.getId().contentEquals(receiverId))
                {
                    awards.setAwardReceiver(candidate);
                    selectedReceiver = candidate;
                }
            }
        }

        // Each render creates new SelectableRow objects, so the previous ones are released and
        // dropped before the rebuild.
        receiverRows.forEach(SelectableRow::release);
        receiverRows.clear();
        SectionBuilder builder = new SectionBuilder(this, itemList);
        builder.begin();

        builder.addSection(new HeaderRow(awards, MallcommApplication.getStringResource(R.string.awards_give_header_text)));
        builder.addSection(new ProgressBarItem(context, 1, 4, 6, Color.parseColor("#1CC162")));
        builder.addSection(new PixelSize(getContext(), 40));
        builder.addSection(new TextItem(awards, MallcommApplication.getStringResource(R.string.awards_give_step1_title)));
        builder.addSection(new PixelSize(getContext(), 12));
        builder.addSection(new NoteItem(awards, MallcommApplication.getStringResource(R.string.awards_give_step1_select_receiver_title)));
        builder.addSection(new PixelSize(getContext(), 24));


        // The search bar is styled and its query observed only after data arrives; each query
        // change then runs applyFilter against the rows built below.
        searchBar.setPadding(17, 0, 17, 0);
        @ColorInt int color = Color.parseColor("#BBBCBC");

        searchBar.setLeftIcon(Tint.tinted(R.drawable.ic_search_white_32dp, color));
        searchBar.setRightIcon(Tint.tinted(R.drawable.ic_close_white_24dp, color));

        searchBar.setEnabled(true);
        searchBar.getQuery().observe(this, this::applyFilter);
        // The bar is expanded so the search field shows at once on this step.
        searchBar.expand();

        builder.addSection(new PixelSize(getContext(), 24));


        builder.addItem(new PeopleHeaderRow(awards, AppSession.getInstance().user.id));

        for (Session profile : localProfiles.getItems())
        {
            // Selection is decided by identity with selectedReceiver, which is why the id swap
            // above matters.
            SelectableRow row = new SelectableRow(awards, profile, profile == selectedReceiver);
            receiverRows.add(row);
            builder.addItem(row);
        }
        // The no-results and can't-find rows are always added; applyFilter decides whether the
        // no-results row stays visible.
        builder.addItem(new NoResultsRow(awards));
        builder.addItem(new CantFindRow(awards));

        if (footerBinding != null)
        {
            builder.addItem(new LayoutHeightObserver(footerBinding));
        }

        builder.commit();

        // Re-apply the current query to the new entries
        applyFilter(searchBar.getQuery().getValue());
        stopRefreshing();
    }

    @NonNull
    public static AwardsGiveFragment newInstance(@NonNull Category category)
    {
        AwardsGiveFragment fragment = new AwardsGiveFragment();
        Bundle args = ItemFragment.createArguments(category, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ItemFactory getItemStore()
    {
        return itemList;
    }

    @Override
    public void onRefreshAction(RefreshAction action)
    {
        // Cancel is handled here instead of by the superclass and calls goBackToAwards. If the
        // context has not loaded yet, Cancel does nothing.
        if (action == RefreshAction.Cancel)
        {
            if (awards != null)
            {
                awards.goBackToAwards();
            }
        }
        else
        {
            super.onRefreshAction(action);
        }
    }

    @Override
    public boolean canHandleAction(RefreshAction action)
    {
        // Claims Cancel unconditionally, so onRefreshAction receives it even before the context
        // has loaded.
        if (action == RefreshAction.Cancel)
        {
            return true;
        }
        else
        {
            return super.canHandleAction(action);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy()
    {
        // Releases the rows still held from the last render before the fragment goes away.
        receiverRows.forEach(SelectableRow::release);
        super.onDestroy();
    }

    @Override
    public void onShortRefresh()
    {
        startRefreshing();

        if (awards == null)
        {
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::setAwards);
            return;
        }


        // The answer arrives asynchronously in renderItems. Refreshing stays started until
        // renderItems calls stopRefreshing.
        AwardsApi.getProfilesInLocal(awards).then(this::renderItems);
    }

    private boolean matchesFilter(ListEntry listable)
    {
        // Entries without a SelectableRow payload (headers, spacers, marker rows) always pass. A
        // receiver row passes if it matches the current query or is selected, so a selected
        // receiver that fails matchesSearch still shows.
        SelectableRow row = listable.getPayloadAs(SelectableRow.class);
        return row == null || row.matchesSearch(searchBar.getQuery().getValue()) || row.isSelected();
    }

    private void countSelection(ListEntry listable)
    {
        // Counts entries whose payload is a SelectableRow; all other entries are ignored.
        if (listable.getPayloadAs(SelectableRow.class) != null)
        {
            selectionCounter.increment();
        }
    }

    /**
     * Runs on every query change and at the end of each render. The counter has to be refilled
     * after showMatching and before the header or no-results row is chosen for hiding.
     */
    private void applyFilter(@Nullable String q)
    {
        /*
         * Filter entries by the query; selected receivers always stay
         */
        showMatching(this::matchesFilter);

        /*
         * Count the receiver rows
         */
        selectionCounter.reset();
        forEachEntry(this::countSelection);

        // The hide predicate depends on whether any receiver row remains after filtering: PeopleHeaderRow
        // entries when none remain, NoResultsRow entries otherwise.
        if (selectionCounter.getCount() == 0)
        {
            hideMatching(e -> e.getPayloadAs(PeopleHeaderRow.class) != null);
        }
        else
        {
            hideMatching(e -> e.getPayloadAs(NoResultsRow.class) != null);
        }
    }

    @Override
    public String getScreenName()
    {
        return AwardsContext.stepFragmentForLocation("ONE", getCategory());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The footer layout is inflated from a stub, and bindFooter receives the inflated view.
        inflateFooter(view, R.layout.item_awards_button_footer, this::bindFooter);

        return view;
    }
}
