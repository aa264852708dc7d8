/*
 * Builds the fourth give-award step from the shared awards context: a header, a progress bar, a
 * confirmation title with subtitle and a profile row, plus a Submit footer that sends the award.
 * As in the other steps, the first reloadContent call finds no context and fetches the one for the
 * category's team id. onStateLoaded then stores it, makes the footer button and reloads. The list
 * itself is built at once with no fetch; the only network call is the submit, which keeps
 * refreshing on until onSubmitResult reports back.
 */
package com.fenvaza.mallcomm.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.TextRow;
import com.fenvaza.mallcomm.awards.items.ProfileRow;
import com.fenvaza.mallcomm.awards.models.Award;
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

public class ConfirmStepFragment extends ListFragment {
    private final ItemViewFactory adapter = new ItemViewFactory();
    private ItemAwardsButtonFooterBinding binding;
    /**
     * Null until onStateLoaded runs; reloadContent uses null to decide that the context must be
     * fetched first.
     */
    private AwardsContext viewModel;
    /**
     * Created only in onStateLoaded with onSubmitClicked as its callback, so it is null while the
     * context is loading.
     */
    private ActionButtonItem footerButton;

    public ConfirmStepFragment() {
        // The step key "FOUR" is also passed in getScreenName, so keep the two the same.
        super(new DrawableHolder(Color.WHITE), AwardsContext.stepFragmentTag("FOUR"));
    }

    /**
     * Factory method to create a new instance of the fragment
     *
     * @return A new instance of fragment {@link ConfirmStepFragment}.
     */
    public static ConfirmStepFragment newInstance(Category category) {
        ConfirmStepFragment f = new ConfirmStepFragment();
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
        // switches it off at the end of the synchronous build.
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

        builder.addItem(new ProgressBarItem(context, 4, 4, 6, Color.parseColor("#1CC162")));

        String confirmTitle = MallcommApplication.getStringResource(R.string.awards_give_step4_confirm_info_bar_title);
        String confirmSubtitle = MallcommApplication.getStringResource(R.string.awards_give_step4_confirm_info_bar_subtitle);
        builder.addItem(new TextRow(viewModel, confirmTitle, confirmSubtitle));

        builder.addItem(new PixelSize(getContext(), 5));
        builder.addItem(new ProfileRow(viewModel));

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
        return AwardsContext.stepFragmentForLocation("FOUR", getCategory());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);

        // Add the footer button
        inflateFooter(superView, R.layout.item_awards_button_footer, this::onFooterInflated);

        return superView;
    }

    private void onSubmitResult(@NonNull ApiResponse<Award> response) {
        // Refreshing is stopped before the branch, so it ends on both success and failure.
        stopRefreshing();

        if (response.isSuccessful()) {
            // The context handles what follows a successful submit; this fragment takes no further
            // step itself.
            this.viewModel.onAwardSubmitted();
        } else {
            // Something went wrong...
            response.showError(this.requireContext());
        }
    }

    private void onSubmitClicked(View view) {
        // Refreshing stays on while the request runs; onSubmitResult turns it off.
        startRefreshing();
        // viewModel is set whenever this callback can run, since the footer button is only made in
        // onStateLoaded.
        this.viewModel.createGiveAwardRequest().then(this::onSubmitResult);
    }

    private void onFooterInflated(ViewStub stub, View view) {
        this.binding = DataBindingUtil.bind(view);
        if (this.binding != null) {
            this.binding.setLifecycleOwner(this);
            // footerButton is still null here if the context has not loaded yet; onStateLoaded
            // sets it later.
            this.binding.setButton(this.footerButton);

        }
    }

    private void onStateLoaded(AwardsContext states) {
        this.viewModel = states;

        this.footerButton = new ActionButtonItem(
                states,
                ActionButtonItem.ActionType.Submit,
                MallcommApplication.getStringResource(R.string.awards_give_step4_confirm_submit_button_text),
                this::onSubmitClicked);

        if (this.binding != null) {
            // Only needed when the footer was inflated before the context arrived.
            this.binding.setButton(this.footerButton);
        }

        // With viewModel now set, this call builds the list instead of fetching the context again.
        reloadContent();
    }
}
