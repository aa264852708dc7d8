/*
 * Lists the individual awards one receiver got for one award type, newest first, with a footer
 * button that leads to the award types overview. newInstance stores the AwardsReceived summary in
 * the arguments as JSON, and readArguments parses it back into typeCount. The first refresh only
 * fetches the AwardsContext; setAwards builds the footer button and refreshes again. That refresh
 * calls AwardsApi.getAwardsForType for the receiver and type and renders the answer. From onStart
 * until onDestroy the fragment is registered on EventBus, and any AwardEvent reloads the list.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsApi;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.events.AwardEvent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.AwardSubItem;
import com.fenvaza.mallcomm.awards.items.AwardSummaryItem;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.awards.models.AwardsReceived;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonFooterBinding;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.FooterListFragment;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsReceivedAwardsFragment extends FooterListFragment
{

    @SuppressWarnings("FieldCanBeLocal")
    private final ItemViewFactory itemList = new ItemViewFactory();
    private AwardsContext awards;
    /**
     * Parsed from the "receiverAwardsTypeCount" argument. It stays null if the argument is missing
     * or its JSON fails to parse, and then onShortRefresh stops before fetching.
     */
    private AwardsReceived typeCount;

    /**
     * Bound when the footer stub inflates. bindFooter and setAwards each push footerButton into
     * the binding, so the button shows whichever of them runs last.
     */
    private ItemAwardsButtonFooterBinding footerBinding;
    private ActionButtonItem footerButton;

    private void bindFooter(ViewStub stub, View footerView)
    {
        footerBinding = androidx.databinding.DataBindingUtil.bind(footerView);

        if (footerBinding != null)
        {
            footerBinding.setLifecycleOwner(this);
            footerBinding.setButton(footerButton);
        }
    }

    public AwardsReceivedAwardsFragment()
    {
        super(new DrawableHolder(Color.WHITE), "AWARDS_RECEIVED_AWARDS");
    }

    private void setAwards(@NonNull AwardsContext awards)
    {
        this.awards = awards;

        // The click posts the navigation to the main looper rather than navigating inside the
        // click callback, so it runs after the current main-thread message finishes.
        footerButton = new ActionButtonItem(awards, ActionButtonItem.ActionType.GoBackToAwards,
                                            MallcommApplication.getStringResource(R.string.awards_received_button_overview),
                                            (v) -> new Handler(Looper.getMainLooper()).post(() -> NavigationController.getInstance().navigateTo("AWARDS_RECEIVED_AWARDS_TYPES")));

        if (footerBinding != null)
        {
            footerBinding.setButton(footerButton);
        }

        onShortRefresh();
    }

    private void renderItems(ApiResponse<ItemList<Award>> response)
    {
        ItemList<Award> items;
        // A failed call or a missing body yields an empty list, so only the header and the type
        // summary are shown.
        if (response.isSuccess() && response.getData() != null)
        {
            items = response.getData();
        }
        else
        {
            items = new ItemList<>();
        }

        SectionBuilder builder = new SectionBuilder(this, itemList);
        builder.begin();

        builder.addSection(new HeaderRow(awards, AwardsReceivedFragment.getHeaderText(awards, typeCount.getReceiver())));

        if (typeCount != null)
        {
            // The summary row for this type is added only when the arguments held a parseable
            // summary.
            builder.addSection(new AwardSubItem(awards, typeCount));
        }

        // Newest awards first
        items.sort((lhs, rhs) ->
                   {
                       long rhsTimestamp = rhs.getDetails().getTimestamp();
                       long lhsTimestamp = lhs.getDetails().getTimestamp();
                       // Descending order. It returns -1 when rhs is older, so the larger
                       // timestamp comes first. Example: lhs 200 and rhs 100 give -1, which places
                       // lhs before rhs; equal timestamps keep a 0 result.
                       return rhsTimestamp < lhsTimestamp ? -1 : (rhsTimestamp == lhsTimestamp ? 0 : 1);
                   });

        for (Award award : items.getItems())
        {
            builder.addItem(new AwardSummaryItem(awards, award));
        }

        if (footerBinding != null)
        {
            builder.addItem(new LayoutHeightObserver(footerBinding));
        }

        builder.commit();

        stopRefreshing();
    }

    @NonNull
    public static AwardsReceivedAwardsFragment newInstance(@NonNull Category category, @NonNull AwardsReceived typeCount)
    {
        AwardsReceivedAwardsFragment fragment = new AwardsReceivedAwardsFragment();
        Bundle args = ItemFragment.createArguments(category, null);
        // The summary travels as a JSON string inside the arguments bundle, which Android keeps
        // when the fragment is recreated.
        args.putString("receiverAwardsTypeCount", typeCount.toJson().toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        try
        {
            String typeJson = arguments.getString("receiverAwardsTypeCount");
            if (typeJson != null)
            {
                // A JSON error is logged and leaves typeCount null instead of failing the screen.
                this.typeCount = new AwardsReceived(new JSONObject(typeJson), null);
            }
        }
        catch (JSONException e)
        {
            MallcommApplication.logException(e);
        }
    }

    @Override
    protected ItemFactory getItemStore()
    {
        return itemList;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The guard matters because onStart can run several times during one fragment's life.
        // Unregistering happens only in onDestroy, so events also arrive while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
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
        // Without a type summary there is nothing to query, and refreshing is left started.
        if (typeCount == null)
        {
            return;
        }

        AwardsApi.getAwardsForType(awards, typeCount.getReceiver(), typeCount.getType()).then(this::renderItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardEvent evt)
    {
        if (evt != null)
        {
            onShortRefresh();
        }
    }

    @Override
    public String getScreenName()
    {
        // With no summary, the screen name ends in an empty id.
        return "AWARDS_RECEIVED_AWARDS/" + (typeCount != null ? typeCount.getId() : "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflateFooter(view, R.layout.item_awards_button_footer, this::bindFooter);

        return view;
    }

    @Override
    public void onDestroy()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
}
