/*
 * Shows the team's award counts sorted by award type. When the team has none, it shows an
 * empty-state group with give-award and invite-team buttons instead. The first onShortRefresh
 * fetches the AwardsContext; setAwards stores it and refreshes again, which calls
 * AwardsApi.getAwardTeam and renders the answer in renderItems. The fragment registers on EventBus
 * in onStart and unregisters in onDestroy, and every AwardEvent triggers a reload.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsApi;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.events.AwardEvent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.AwardSenderItem;
import com.fenvaza.mallcomm.awards.items.GroupRow;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.models.AwardCount;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.core.text.StringUtils;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.FooterListFragment;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.fenvaza.mallcomm.feed.Row;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsReceivedTeamFragment extends FooterListFragment
{
    @SuppressWarnings("FieldCanBeLocal")
    private final ItemViewFactory itemList = new ItemViewFactory();
    /**
     * Null until runForTeamId calls setAwards; onShortRefresh checks it to choose between fetching
     * the context and loading the counts.
     */
    private AwardsContext awards;

    public AwardsReceivedTeamFragment()
    {
        super(new DrawableHolder(Color.WHITE), "AWARDS_RECEIVED_TEAM");
    }

    private void setAwards(@NonNull AwardsContext awards)
    {
        this.awards = awards;

        // This second refresh passes the null check and requests the team's award counts.
        onShortRefresh();
    }

    private void renderItems(ApiResponse<ItemList<AwardCount>> response)
    {
        if (getContext() == null) return; // the screen was closed before the answer came
        ItemList<AwardCount> teamCounts;

        // A failed call or a missing body is treated as an empty list, so the user sees the empty
        // state rather than an error.
        if (response.isSuccess() && response.getData() != null)
        {
            teamCounts = response.getData();
        }
        else
        {
            teamCounts = new ItemList<>();
        }

        // Built before the branch because both layouts use it: it is wrapped inside the GroupRow
        // when the list is empty, or added as its own section otherwise.
        HeaderRow headerRow = new HeaderRow(awards, MallcommApplication.getStringResource(R.string.awards_received_team_header_text));

        SectionBuilder builder = new SectionBuilder(this, itemList);
        builder.begin();

        if (teamCounts.size() == 0)
        {

            // Empty-state actions in order: the give-award button, a 14 PixelSize entry, then an
            // outlined invite-team button. The invite label comes from getLocalizedString, while
            // the other texts use getStringResource.
            List<Row> actions = new ArrayList<>();
            actions.add(new ActionButtonItem(awards, ActionButtonItem.ActionType.GiveAnAward, MallcommApplication.getStringResource(R.string.awards_give_button_text)));
            actions.add(new PixelSize(getContext(), 14));
            actions.add(new ActionButtonItem(awards, ActionButtonItem.ButtonStyle.createOutlined(), ActionButtonItem.ActionType.InviteTeam, MallcommApplication.getLocalizedString(R.string.awards_received_team_button_invite_team)));

            builder.addItem(new GroupRow(headerRow, MallcommApplication.getStringResource(R.string.awards_received_team_empty_title),
                                         MallcommApplication.getStringResource(R.string.awards_received_team_empty_message), R.drawable.awards_empty_team_list, actions));
        }
        else
        {
            builder.addSection(headerRow);
            // Sorts by each type's sort key using the shared StringUtils comparator, so the order
            // does not depend on the order the server returns.
            teamCounts.sort((lhs, rhs) -> StringUtils.comparator.compare(lhs.getType().getSortKey(), rhs.getType().getSortKey()));

            for (AwardCount awardCount : teamCounts.getItems())
            {
                builder.addItem(new AwardSenderItem(awards, awardCount));
            }
        }

        builder.commit();

        stopRefreshing();
    }

    @NonNull
    public static AwardsReceivedTeamFragment newInstance(@NonNull Category category)
    {
        AwardsReceivedTeamFragment fragment = new AwardsReceivedTeamFragment();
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
    public void onStart()
    {
        super.onStart();

        // Guarded because onStart can run more than once while the fragment is alive;
        // unregistering happens only in onDestroy.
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
            // Returns with refreshing still started; stopRefreshing runs in renderItems after the
            // second pass.
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::setAwards);
            return;
        }

        AwardsApi.getAwardTeam(awards).then(this::renderItems);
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
        // The screen name carries the category id.
        return "AWARDS_RECEIVED_TEAM/" + getCategory().id;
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
