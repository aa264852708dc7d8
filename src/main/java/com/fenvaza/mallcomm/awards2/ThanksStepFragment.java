/*
 * Builds the last give-award screen, with a header, a thanks message and two in-list buttons. One
 * button starts another award and the other returns to the awards overview. The first
 * reloadContent call loads the shared awards context for the category's team id. onStateLoaded
 * then stores it and reloads to build the list. Unlike the earlier steps, no footer is inflated
 * and Cancel is not handled here, so it is left to the base class.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.MessageItem;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.ListFragment;
import com.fenvaza.mallcomm.items.views.PixelSize;

public class ThanksStepFragment extends ListFragment {
    private final ItemViewFactory adapter = new ItemViewFactory();
    /**
     * Null until onStateLoaded runs; reloadContent uses null to decide that the context must be
     * fetched first.
     */
    private AwardsContext viewModel;

    public ThanksStepFragment() {
        // Unlike the earlier steps, this passes a fixed background colour instead of Color.WHITE.
        super(new DrawableHolder(Color.parseColor("#EFEFEF")), AwardsContext.stepFragmentTag("FIVE"));
    }

    /**
     * Factory method to create a new instance of the fragment
     *
     * @return A new instance of fragment {@link ThanksStepFragment}.
     */
    public static ThanksStepFragment newInstance(Category category) {
        ThanksStepFragment f = new ThanksStepFragment();
        f.setArguments(ItemFragment.createArguments(category, null));
        return f;
    }

    @Override
    protected ItemFactory getItemStore() {
        return adapter;
    }


    @Override
    public void reloadContent() {
        // On the first pass refreshing stays on through the context lookup; the second pass
        // switches it off after the build.
        startRefreshing();

        if (viewModel == null) {
            // onStateLoaded calls this method again once the context is stored, and that pass
            // builds the list.
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::onStateLoaded);
            return;
        }

        SectionBuilder builder = new SectionBuilder(this, adapter);
        builder.begin();

        String headerText = MallcommApplication.getStringResource(R.string.awards_give_header_text);
        builder.addItem(new HeaderRow(viewModel, headerText));

        builder.addItem(new MessageItem(viewModel));

        builder.addItem(new PixelSize(getContext(), 40));

        ActionButtonItem.ButtonStyle secondaryStyle = ActionButtonItem.ButtonStyle.createSecondary();
        // The return value is not used, so this call only has an effect through the style object
        // it is made on.
        secondaryStyle.withEmptyInsets();
        // No click callback is passed here. The two buttons are told apart only by their
        // ActionType.
        ActionButtonItem buttonNewAward = new ActionButtonItem(
                viewModel,
                secondaryStyle,
                ActionButtonItem.ActionType.GiveAnAward,
                MallcommApplication.getStringResource(R.string.awards_give_step5_thanks_button_new_award));
        // Each button is enabled explicitly before it is added; neither depends on a check run by
        // this fragment.
        buttonNewAward.withEnabled(true);
        builder.addItem(buttonNewAward);

        builder.addItem(new PixelSize(getContext(), 28));

        ActionButtonItem.ButtonStyle primaryStyle = ActionButtonItem.ButtonStyle.createPrimary();
        primaryStyle.withEmptyInsets();
        // Built like the first button but with the primary style and the GoBackToAwards action,
        // again with no click callback.
        ActionButtonItem buttonHome = new ActionButtonItem(
                viewModel,
                primaryStyle,
                ActionButtonItem.ActionType.GoBackToAwards,
                MallcommApplication.getStringResource(R.string.awards_give_step5_thanks_button_overview));
        buttonHome.withEnabled(true);
        builder.addItem(buttonHome);

        builder.addItem(new PixelSize(getContext(), 28));

        builder.commit();
        stopRefreshing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenName() {
        return AwardsContext.stepFragmentForLocation("FIVE", getCategory());
    }

    private void onStateLoaded(AwardsContext states) {
        this.viewModel = states;
        // With viewModel now set, this call builds the list instead of fetching the context again.
        reloadContent();
    }
}
