/*
 * Uses the same load order as the other give-award steps. The first reloadContent call asks
 * AwardsContextManager for the context of the category's team id. onStateLoaded stores that
 * context, builds the Continue footer button and runs reloadContent again, and the second pass
 * builds the list synchronously. The reason entry row and the Continue check both work on that one
 * context object, so whatever the row records there is what the check sees. The footer and the
 * context may arrive in either order, so both callbacks hand the button to the binding.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.AwardReasonItem;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.NoteItem;
import com.fenvaza.mallcomm.awards.items.TextItem;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonFooterBinding;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.ListFragment;
import com.fenvaza.mallcomm.items.views.ProgressBarItem;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.items.views.PixelSize;

import es.dmoral.toasty.Toasty;

/**
 * Step three of the give-award flow. It shows the optional reason entry and a Continue footer. The
 * footer moves on to the confirm step only when the context allows giving the award.
 */
public class ReasonStepFragment extends ListFragment {
    private final ItemViewFactory adapter = new ItemViewFactory();
    private ItemAwardsButtonFooterBinding binding;
    /**
     * Null until onStateLoaded runs; reloadContent uses null to decide that the context must be
     * fetched first.
     */
    private AwardsContext viewModel;
    /**
     * Created only in onStateLoaded with onContinueClicked as its callback, so it is null while
     * the context is loading.
     */
    private ActionButtonItem footerButton;

    public ReasonStepFragment() {
        // The step key "THREE" is also passed in getScreenName, so keep the two the same.
        super(new DrawableHolder(Color.WHITE), AwardsContext.stepFragmentTag("THREE"));
    }

    /**
     * Factory method to create a new instance of the fragment
     *
     * @return A new instance of fragment {@link ReasonStepFragment}.
     */
    public static ReasonStepFragment newInstance(Category category) {
        ReasonStepFragment f = new ReasonStepFragment();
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

        builder.addItem(new ProgressBarItem(context, 3, 4, 6, Color.parseColor("#1CC162")));
        builder.addItem(new PixelSize(getContext(), 40));

        String titleText = MallcommApplication.getStringResource(R.string.awards_give_step3_title);
        String optionalText = MallcommApplication.getStringResource(R.string.awards_give_step3_optional);
        builder.addItem(new TextItem(viewModel, titleText, optionalText));
        builder.addItem(new PixelSize(getContext(), 12));

        String reason = MallcommApplication.getStringResource(R.string.awards_give_step3_reason_title);
        builder.addItem(new NoteItem(viewModel, reason));
        // The reason row is given the shared context, the same object canGiveAward is asked when
        // Continue is pressed.
        builder.addItem(new AwardReasonItem(viewModel));

        // The observer takes the footer binding, so it is added only after onFooterInflated has
        // bound the footer.
        if (binding != null) {
            builder.addItem(new LayoutHeightObserver(binding));
        }

        builder.commit();
        stopRefreshing();
    }

    @Override
    public void handleAction(ActionType.RefreshAction action) {
        // Cancel is always claimed by canHandleAction and never reaches the base class; before the
        // context has loaded it does nothing.
        if (action == ActionType.RefreshAction.Cancel) {
            if (viewModel != null) {
                viewModel.goBackToAwards();
            }
            return;
        }

        super.handleAction(action);
    }

    @Override
    public boolean canHandleAction(ActionType.RefreshAction action) {
        if (action == ActionType.RefreshAction.Cancel) {
            return true;
        }
        return super.canHandleAction(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenName() {
        return AwardsContext.stepFragmentForLocation("THREE", getCategory());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);

        // Add the footer button
        inflateFooter(superView, R.layout.item_awards_button_footer, this::onFooterInflated);

        return superView;
    }

    private void onContinueClicked(View view) {
        // This callback exists only after onStateLoaded has set viewModel, so it is not null here;
        // when the check fails the user stays on this step and sees an error toast.
        if (this.viewModel.canGiveAward()) {
            this.viewModel.showConfirmStep();
        } else {
            Toasty.error(this.requireContext(), R.string.awards_give_step3_reason_error).show();
        }
    }

    private void onFooterInflated(ViewStub stub, View view) {
        this.binding = DataBindingUtil.bind(view);
        if (this.binding != null) {
            // With a lifecycle owner set, LiveData used in the footer layout's binding expressions
            // is observed for this fragment's lifetime.
            this.binding.setLifecycleOwner(this);
            // footerButton is still null here if the context has not loaded yet; onStateLoaded
            // then sets it on the binding.
            this.binding.setButton(this.footerButton);

        }
    }

    private void onStateLoaded(AwardsContext states) {
        this.viewModel = states;

        this.footerButton = new ActionButtonItem(
                states,
                ActionButtonItem.ActionType.Continue,
                MallcommApplication.getStringResource(R.string.awards_give_button_continue_text),
                this::onContinueClicked);

        if (this.binding != null) {
            // Only needed when the footer was inflated before the context arrived.
            this.binding.setButton(this.footerButton);
        }

        // With viewModel now set, this call builds the list instead of fetching the context again.
        reloadContent();
    }
}
