/*
 * Shows the menu categories of one site with a view-basket button inflated into a stub, and on
 * first load offers to restore a saved basket. The first loadData fetches the ordering context.
 * onViewModelReady then goes straight to rebuildCartBadge when a basket is active, or fetches the
 * saved basket and shows a restore dialog whose answer leads to rebuildCartBadge. rebuildCartBadge
 * replaces and binds the badge, posts an Orders refresh action and calls loadData, which now
 * requests the menu and renders one swatch per category. Orders actions open the context's order
 * list once it exists, and Search actions are consumed without effect.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;
import com.fenvaza.mallcomm.checkout.cart.CollectionSwatchViewModel;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketViewButtonBinding;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.ordering.OrderingContextManager;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.Basket;
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class CategoryListFragment extends BaseListFragment
{
    private final ItemViewFactory itemStore = new ItemViewFactory();

    /**
     * Null until the context arrives; loadData uses null to choose between fetching the context
     * and requesting the menu.
     */
    private OrderingContext viewModel;

    private ItemFoodBasketViewButtonBinding binding;
    /**
     * Replaced on each rebuildCartBadge, releasing the previous one first, and released again in
     * onDestroy.
     */
    private CartBadgeViewModel cartBadge;

    private void onRestoreConfirmed(ApiResponse<Basket> response, Boolean confirmed)
    {
        // Only an explicit true restores the saved basket; null or false leaves it unrestored.
        // Either way the cart badge is rebuilt and the menu loads.
        if (confirmed != null && confirmed)
        {
            // Hands the fetched saved basket to the context.
            viewModel.setBasketIfAbsent(response.getData());
        }

        rebuildCartBadge();
    }

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        setCategory(Segues.app_ordering.toCategory(this.getScreenData()));
        localId = arguments.getInt("localid");
    }

    public CategoryListFragment()
    {
        super(new DrawableHolder(-1), "FOOD_CATEGORY_LIST");
    }

    @Override
    protected ItemFactory getItemStore()
    {
        return itemStore;
    }

    @Override
    public void handleAction(ActionType.RefreshAction action)
    {
        // Orders is consumed even before the context exists, doing nothing in that case; Search is
        // always consumed; every other action goes to the base class.
        switch (action)
        {
            case Orders:
                if (viewModel != null)
                {
                    viewModel.showMyOrders();
                }
                return;
            case Search:
                return;
        }

        super.handleAction(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        // The badge stops handling basket events with the screen that shows it.
        if (cartBadge != null)
        {
            cartBadge.release();
        }

        super.onDestroy();
    }

    @Override
    public String getScreenName()
    {
        return "FOOD_CATEGORY_LIST/" + localId;
    }

    private void showRestorePrompt(ApiResponse<Basket> response)
    {
        Activity activity = getActivity();
        // Screen is not visible anymore
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        // The dialog appears only for a successful fetch that returned a basket; otherwise the
        // flow moves straight on to the badge and the menu.
        if (response.isSuccessful() && response.getData() != null)
        {
            String title = MallcommApplication.getStringResource(R.string.ordering_basket_restore_title);
            String message = MallcommApplication.getStringResource(R.string.ordering_basket_restore_message);
            final String restoreButton = MallcommApplication.getStringResource(R.string.ordering_basket_restore_yes_restore);
            final String newBasketButton = MallcommApplication.getStringResource(R.string.ordering_basket_restore_no_new);

            // The placeholder is replaced only when the localized message contains it; the saved
            // basket's date is formatted in the device's default time zone as day, short month,
            // four-digit year and 24-hour time.
            if (message.contains("{{date_time}}"))
            {
                String dateTime = response.getData().getDate().format(TimeZone.getDefault(), "dd MMM yyyy HH:mm");
                message = message.replace("{{date_time}}", dateTime);
            }

            // Both buttons report through the same callback, and onRestoreConfirmed handles either
            // answer.
            DialogHelper.createConfirmDialog(activity, title, message, restoreButton, newBasketButton, restore ->
                    onRestoreConfirmed(response, restore)).show();
        }
        else
        {
            rebuildCartBadge();
        }
    }

    public static CategoryListFragment newInstance(String screen, int siteId)
    {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = ItemFragment.createArguments(null, screen);
        args.putInt("localid", siteId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.inflateStub(view, R.layout.item_food_basket_view_button, this::bindLayout);

        return view;
    }

    private int localId;

    private void bindLayout(ViewStub viewStub, View inflated)
    {
        binding = (ItemFoodBasketViewButtonBinding) androidx.databinding.DataBindingUtil.bind(inflated);

        // A null binding leaves the view-basket button without a view model and skips the height
        // observer.
        if (binding != null)
        {
            binding.setLifecycleOwner(this);
            // cartBadge may still be null when the stub inflates before the context;
            // rebuildCartBadge binds the real one later.
            binding.setBasketViewModel(cartBadge);
        }
    }

    @Override
    public void loadData()
    {
        this.startRefreshing();

        // Loading takes two passes: the first fetches the context, and the menu request follows
        // once rebuildCartBadge calls loadData again.
        if (viewModel == null)
        {
            OrderingContextManager.getInstance().withContext(localId,
                    this::onViewModelReady);
        }
        else
        {
            // Reached only on the second and later passes, once the context is set.
            viewModel.getMenuResult(isReload()).then(response ->
            {
                renderCategories(response);
            });
        }
    }

    private void onViewModelReady(OrderingContext vm)
    {
        // viewModel has to be set first, because the restore prompt, onRestoreConfirmed and
        // rebuildCartBadge all use it.
        viewModel = vm;

        // Without an active basket, look for a saved one and offer to restore it
        if (viewModel.hasBasket())
        {
            // An active basket means there is nothing to restore, so no prompt is shown.
            rebuildCartBadge();
        }
        else
        {
            // The prompt is shown from the callback, once the saved basket request completes.
            viewModel.getBasketAsync().then(response ->
            {
                showRestorePrompt(response);
            });
        }
    }

    private void renderCategories(ApiResponse<ItemList<Category>> response)
    {
        // A successful response with data is rendered; an error triggers retryLoad; a successful
        // response without data changes nothing but still stops refreshing.
        if (response.isSuccessful() && response.getData() != null)
        {
            ItemList<Category> itemList = response.getData();

            SectionBuilder builder = new SectionBuilder(this, itemStore);
            builder.begin();
            for(Category category : itemList.getItems())
            {
                CollectionSwatchViewModel swatch = new CollectionSwatchViewModel(viewModel, category);
                builder.add(swatch);
            }

            if (binding != null)
            {
                builder.add(new LayoutHeightObserver(binding));
            }

            // The empty state shows when the menu has zero categories; rows are committed
            // afterwards in either case.
            emptyState.updateForState(itemList.getItems().size() == 0, getCategory(), null, null, getCategoryName());

            builder.commit();
        }
        else if (response.hasError())
        {
            retryLoad();
        }

        // Runs on every branch so the refresh indicator never stays on after a menu response.
        this.stopRefreshing();
    }

    private void rebuildCartBadge()
    {
        if (cartBadge != null)
        {
            cartBadge.release();
        }
        // Built against the current context, so viewModel must already be set, which
        // onViewModelReady guarantees.
        cartBadge = new CartBadgeViewModel(viewModel);

        if (binding != null)
        {
            binding.setBasketViewModel(cartBadge);
        }

        // Posted after the new badge is bound and before the menu request starts.
        EventBus.getDefault().post(ActionType.RefreshAction.Orders);

        // viewModel is set by now, so this call takes the menu branch rather than fetching the
        // context again.
        loadData();
    }

    @Override
    public boolean canHandleAction(ActionType.RefreshAction action)
    {
        switch (action)
        {
            case Orders:
                // The Orders action is offered only once the context exists; Search is never
                // offered.
                return viewModel != null;
            case Search:
                return false;
        }

        return super.canHandleAction(action);
    }
}
