/*
 * Shows the products of one menu category for one site, headed by a category swatch, with a
 * view-basket button inflated into a stub. The first loadData gets the ordering context;
 * onViewModelReady stores it, replaces and binds the cart badge, posts an Orders refresh action
 * and calls loadData again. That second pass fetches the category by categoryId and renders the
 * swatch followed by one price row per product. Orders actions open the context's orders once it
 * exists, and Search is consumed.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;
import com.fenvaza.mallcomm.checkout.cart.ProductPriceViewModel;
import com.fenvaza.mallcomm.checkout.cart.ProductSwatchViewModel;
import com.fenvaza.mallcomm.api.core.ApiResponse;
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
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;

import org.greenrobot.eventbus.EventBus;

public class ProductListFragment extends BaseListFragment
{
    private final ItemViewFactory itemStore = new ItemViewFactory();

    /**
     * Null until the context arrives; loadData uses it to choose between fetching the context and
     * fetching the category.
     */
    private OrderingContext viewModel;

    private ItemFoodBasketViewButtonBinding binding;
    private CartBadgeViewModel cartBadge;

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        setCategory(Segues.app_ordering.toCategory(this.getScreenData()));
        localId = arguments.getInt("localid");
        // Stored under "PRODUCT_CATEGORY_ID" by newInstance and used for the menu request; it
        // reads as 0 if absent.
        categoryId = arguments.getInt("PRODUCT_CATEGORY_ID");
    }

    public ProductListFragment()
    {
        super(new DrawableHolder(-1), "FOOD_PRODUCT_LIST");
    }

    @Override
    protected ItemFactory getItemStore()
    {
        return itemStore;
    }

    @Override
    public void handleAction(ActionType.RefreshAction action)
    {
        // Orders is consumed even before the context exists; Search is always consumed; other
        // actions go to the base class.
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
        // Carries the site id only, not the category id.
        return "FOOD_PRODUCT_LIST/" + localId;
    }

    public static ProductListFragment newInstance(String screen, int siteId, int categoryId)
    {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = ItemFragment.createArguments(null, screen);
        args.putInt("localid", siteId);
        args.putInt("PRODUCT_CATEGORY_ID", categoryId);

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
    private int categoryId;

    /**
     * The stub may inflate before the context is ready, so the cart badge can still be null here.
     * onViewModelReady binds it later.
     */
    private void bindLayout(ViewStub viewStub, View inflated)
    {
        binding = (ItemFoodBasketViewButtonBinding) androidx.databinding.DataBindingUtil.bind(inflated);

        if (binding != null)
        {
            binding.setLifecycleOwner(this);
            binding.setBasketViewModel(cartBadge);
        }
    }

    @Override
    public void loadData()
    {
        this.startRefreshing();

        if (viewModel == null)
        {
            OrderingContextManager.getInstance().withContext(localId,
                    this::onViewModelReady);
        }
        else
        {
            // Passes the reload flag and the category id; the response carries a single category.
            viewModel.getMenuAsync(this.isReload(), categoryId).then(response ->
            {
                renderProducts(response);
            });
        }
    }

    private void onViewModelReady(OrderingContext vm)
    {
        viewModel = vm;
        // On the first call there is no badge yet; on any later call the old badge is released
        // before it is replaced.
        if (cartBadge != null)
        {
            cartBadge.release();
        }
        cartBadge = new CartBadgeViewModel(viewModel);

        if (binding != null)
        {
            binding.setBasketViewModel(cartBadge);
        }

        // Posted after the new badge is bound and before the category request.
        EventBus.getDefault().post(ActionType.RefreshAction.Orders);

        // viewModel is set now, so this call fetches the category instead of the context.
        loadData();
    }

    private void renderProducts(ApiResponse<Category> response)
    {
        // A successful response with data is rendered; an error triggers retryLoad; any other
        // response only stops refreshing.
        if (response.isSuccessful() && response.getData() != null)
        {
            SectionBuilder builder = new SectionBuilder(this, itemStore);
            builder.begin();

            Category category = response.getData();
            if (category != null)
            {
                ProductSwatchViewModel swatch = new ProductSwatchViewModel(viewModel, category);
                builder.add(swatch);

                // A category with no products yields only the swatch row.
                for(Product detail : category.getProducts())
                {
                    ProductPriceViewModel productViewModel = new ProductPriceViewModel(viewModel, detail);
                    builder.add(productViewModel);
                }
            }

            // The height observer is added last, and only if the stub has bound.
            if (binding != null)
            {
                builder.add(new LayoutHeightObserver(binding));
            }

            builder.commit();
        }
        else if (response.hasError())
        {
            retryLoad();
        }

        // Runs on every branch so the refresh indicator does not stay on.
        this.stopRefreshing();
    }

    @Override
    public boolean canHandleAction(ActionType.RefreshAction action)
    {
        switch (action)
        {
            case Orders:
                // Offered only once the context exists; Search is never offered.
                return viewModel != null;
            case Search:
                return false;
        }

        return super.canHandleAction(action);
    }
}
