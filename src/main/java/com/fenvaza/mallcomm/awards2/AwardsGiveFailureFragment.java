/*
 * Shows a fixed failure screen in the give-award flow: a header, a failure message row and one
 * primary button with the KnowledgeBaseCrossStore action type. The rows need an AwardsContext, so
 * the first onShortRefresh only asks AwardsContextManager for the context of the category's team
 * and returns. setAwards stores that context and calls onShortRefresh again, and that second pass
 * builds the rows through SectionBuilder. Nothing is loaded from the network here.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.SelectionFailureRow;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.ListFragment;
import com.fenvaza.mallcomm.items.views.PixelSize;

public class AwardsGiveFailureFragment extends ListFragment
{
    @SuppressWarnings("FieldCanBeLocal")
    private final ItemViewFactory itemList = new ItemViewFactory();
    /**
     * Null until runForTeamId hands over the context; onShortRefresh checks it to choose between
     * fetching the context and building the rows.
     */
    private AwardsContext awards;

    public AwardsGiveFailureFragment()
    {
        super(new DrawableHolder(Color.parseColor("#EFEFEF")), AwardsContext.stepFragmentTag("FAILURE"));
    }

    /**
     * Callback for runForTeamId. The refresh after storing the context is what draws the list,
     * because the first refresh returned early.
     */
    private void setAwards(@NonNull AwardsContext awards)
    {
        this.awards = awards;

        onShortRefresh();
    }

    @NonNull
    public static AwardsGiveFailureFragment newInstance(@NonNull Category category)
    {
        AwardsGiveFailureFragment fragment = new AwardsGiveFailureFragment();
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
    public void onShortRefresh()
    {
        startRefreshing();

        if (awards == null)
        {
            // Returns with refreshing still started; stopRefreshing is reached only on the second
            // pass, after setAwards.
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::setAwards);
            return;
        }

        // Items added between begin and commit make up the list. The PixelSize entries of 50 and
        // 32 sit between the header, the message and the button.
        SectionBuilder builder = new SectionBuilder(this, itemList);
        builder.begin();

        builder.addItem(new HeaderRow(awards, MallcommApplication.getStringResource(R.string.awards_give_header_text)));
        builder.addItem(new PixelSize(getContext(), 50));
        builder.addItem(new SelectionFailureRow(awards));
        builder.addItem(new PixelSize(getContext(), 32));
        builder.addItem(new ActionButtonItem(awards, ActionButtonItem.ButtonStyle.createPrimary(), ActionButtonItem.ActionType.KnowledgeBaseCrossStore, MallcommApplication.getStringResource(R.string.awards_give_step1_failure_button)));

        builder.commit();

        stopRefreshing();
    }

    @Override
    public String getScreenName()
    {
        return AwardsContext.stepFragmentForLocation("FAILURE", getCategory());
    }
}
