/*
 * Builds the second give-award step as a list. The list holds a header, progress bar, texts,
 * dividers and one selectable row per award type, fetched through the shared awards context, and
 * the screen has a Continue footer. The first reloadContent call finds no context and asks
 * AwardsContextManager for the one matching the category's team id. onStateLoaded then stores that
 * context, creates the footer button and calls reloadContent again, which starts the async fetch
 * that ends in bindItems. Footer inflation and context loading may finish in either order, so both
 * onFooterInflated and onStateLoaded hand the button to the binding.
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
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.AwardSelectItem;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.LabelItem;
import com.fenvaza.mallcomm.awards.items.NoteItem;
import com.fenvaza.mallcomm.awards.items.TextItem;
import com.fenvaza.mallcomm.awards.models.AwardType;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonFooterBinding;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.FooterListFragment;
import com.fenvaza.mallcomm.items.views.ProgressBarItem;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.fenvaza.mallcomm.items.views.SpacingItem;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

public class AwardTypeStepFragment extends FooterListFragment {
    /**
     * Item store handed to the base list through getItemStore and filled by a new SectionBuilder
     * on every rebuild.
     */
    private final ItemViewFactory adapter = new ItemViewFactory();
    private ItemAwardsButtonFooterBinding binding;
    /**
     * Null until onStateLoaded runs; reloadContent treats null as the sign that the context still
     * has to be fetched.
     */
    private AwardsContext viewModel;
    /**
     * Created only in onStateLoaded with onContinueClicked as its callback, so it is null while
     * the context is loading.
     */
    private ActionButtonItem footerButton;
    // The award type rows shown now; they are released when the list is rebuilt or the screen goes.
    private final List<AwardSelectItem> typeRows = new ArrayList<>();

    public AwardTypeStepFragment() {
        // The step key "TWO" is also passed in getScreenName, so keep the two the same.
        super(new DrawableHolder(Color.WHITE), AwardsContext.stepFragmentTag("TWO"));
    }

    /**
     * Factory method to create a new instance of the fragment
     *
     * @return A new instance of fragment {@link AwardTypeStepFragment}.
     */
    public static AwardTypeStepFragment newInstance(Category category) {
        AwardTypeStepFragment f = new AwardTypeStepFragment();
        f.setArguments(ItemFragment.createArguments(category, null));
        return f;
    }

    @Override
    protected ItemFactory getItemStore() {
        return adapter;
    }


    @Override
    public void reloadContent() {
        // Refreshing stays on across the context lookup and the type fetch; bindItems turns it off
        // once the list is built.
        startRefreshing();

        if (viewModel == null) {
            // onStateLoaded stores the context and calls back into this method, so the second pass
            // takes the fetch path below.
            AwardsContextManager.getInstance().runForTeamId(getCategory().id, this::onStateLoaded);
            return;
        }

        // The base class's reload flag is passed on to the fetch, and the answer arrives
        // asynchronously in bindItems after this method has returned.
        viewModel.loadAwardTypesAsync(isReload())
                .then(this::bindItems);
    }

    private void bindItems(@NonNull ApiResponse<ItemList<AwardType>> response) {
        if (getContext() == null) return; // the screen was closed before the answer came
        ItemList<AwardType> list;
        if (response.isSuccessful()) {
            list = response.getResult();
        } else {
            // A failed fetch still builds the header, texts and divider, just with no award type
            // rows and no error shown.
            list = new ItemList<>();
        }

        int verticalLineMargin = 8;
        int dividerColor = MallcommApplication.getColorResource(R.color.awards_divider_colour);

        // Rows from the previous build are released before the list drops them; onDestroy does the
        // same for the last build.
        typeRows.forEach(AwardSelectItem::release);
        typeRows.clear();
        SectionBuilder builder = new SectionBuilder(this, adapter);
        builder.begin();

        String headerText = MallcommApplication.getStringResource(R.string.awards_give_header_text);
        builder.addSection(new HeaderRow(viewModel, headerText));

        builder.addSection(new ProgressBarItem(context, 2, 4, 6, Color.parseColor("#1CC162")));
        builder.addSection(new PixelSize(getContext(), 40));

        String titleText = MallcommApplication.getStringResource(R.string.awards_give_step2_title);
        builder.addSection(new TextItem(viewModel, titleText));
        builder.addSection(new PixelSize(getContext(), 12));

        String noteText = MallcommApplication.getStringResource(R.string.awards_give_step2_select_award_type_title);
        builder.addSection(new NoteItem(viewModel, noteText));
        builder.addSection(new PixelSize(getContext(), 12));

        String reminderText = MallcommApplication.getStringResource(R.string.awards_give_step2_select_award_type_subtitle);
        builder.addSection(new LabelItem(viewModel, reminderText));
        builder.addSection(new PixelSize(getContext(), 20));

        builder.addSection(new SpacingItem(getContext(), 1, verticalLineMargin, dividerColor));

        if (list != null) {
            AwardType selected = viewModel.getSelectedAwardType();

            String selectedValue;
            if (selected != null) {
                selectedValue = selected.getId();
            } else {
                // Without a selection the ids are compared against this fixed text instead, which
                // leaves every row unselected unless an id equals it exactly.
                selectedValue = "(null)";
            }

            for (AwardType item : list.getItems()) {
                // Example: a selection with id "a7" and fetched ids "a3", "a7" gives one selected
                // row, the second, and an unselected first row.
                boolean isSelected = item.getId().contentEquals(selectedValue);
                if (isSelected) {
                    // The context's selection is swapped for the freshly fetched object with the
                    // same id, so it refers to the current list's item and not one from an earlier
                    // load.
                    viewModel.setSelectedAwardType(item);
                }
                AwardSelectItem typeRow = new AwardSelectItem(viewModel, item, isSelected);
                typeRows.add(typeRow);
                builder.addItem(typeRow);
                builder.addItem(new SpacingItem(getContext(), 1, 0, dividerColor));
            }
        }

        // The observer takes the footer binding, so it is added only once onFooterInflated has
        // bound the footer; a build done before that leaves it out.
        if (binding != null) {
            builder.addItem(new LayoutHeightObserver(binding));
        }

        builder.commit();
        stopRefreshing();
    }

    @Override
    public void handleAction(ActionType.RefreshAction action) {
        // Cancel is always claimed by canHandleAction and never reaches the base class; before the
        // context has loaded it does nothing at all.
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
    public void onDestroy() {
        typeRows.forEach(AwardSelectItem::release);
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return AwardsContext.stepFragmentForLocation("TWO", getCategory());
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
        // without a valid choice the user stays on this step and sees an error toast.
        if (this.viewModel.canSubmitAward()) {
            this.viewModel.showReasonStep();
        } else {
            Toasty.error(this.requireContext(), R.string.awards_give_step2_select_award_type_error).show();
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

        // Now that viewModel is set, this call takes the fetch path in reloadContent.
        reloadContent();
    }
}
