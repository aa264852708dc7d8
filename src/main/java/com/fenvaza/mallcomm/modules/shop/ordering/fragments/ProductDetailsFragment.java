/*
 * Shows one product of one site with its variant and addition choices, plus a basket summary and
 * cart badge in a stub below the list. The first loadData fetches the ordering context;
 * onViewModelReady stores it and calls rebuildCartBadge, which creates the badge, rebinds the stub
 * and calls loadData again to fetch the product by productId. renderProduct creates a fresh
 * ProductSelection shared by every group row and by the basket summary, then lists the summary and
 * header rows, each variant group followed by its variants, and each addition group followed by
 * its additions. Orders actions open the context's orders, and Search is consumed.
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
import com.fenvaza.mallcomm.api.services.ordering.types.product.Addition;
import com.fenvaza.mallcomm.api.services.ordering.types.product.AdditionGroup;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Variant;
import com.fenvaza.mallcomm.api.services.ordering.types.product.VariantGroup;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.AdditionGroupViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.AdditionViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.BasketSummaryViewModel;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.GroupViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.ProductHeaderViewModel;
import com.fenvaza.mallcomm.checkout.cart.ProductSummaryViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.VariantViewModel;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.databinding.ItemFoodProductAddWithViewBasketBinding;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.ListFragment;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.ordering.OrderingContextManager;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailsFragment extends ListFragment
{
    private final ItemViewFactory itemStore = new ItemViewFactory();

    private int localId;
    private int productId;

    /**
     * Null until the context arrives; loadData uses it to choose between fetching the context and
     * fetching the product.
     */
    private OrderingContext productViewModel;

    private ItemFoodProductAddWithViewBasketBinding binding;

    private CartBadgeViewModel cartBadge;
    /**
     * Created only in renderProduct and only when the stub has already bound, so it stays null
     * until then.
     */
    private BasketSummaryViewModel summary;
    
    /**
     * Replaced on each render; the group rows and the summary built in the same pass share this
     * instance.
     */
    private ProductSelection selection;

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        setCategory(Segues.app_ordering.toCategory(this.getScreenData()));
        localId = arguments.getInt("localid");
        // Stored under "PRODUCT_ID" by newInstance and used for the product request; it reads as 0
        // if absent.
        productId = arguments.getInt("PRODUCT_ID");
    }

    public ProductDetailsFragment()
    {
        super(new DrawableHolder(-1), "FOOD_PRODUCT_DETAILS");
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
                if (productViewModel != null)
                {
                    productViewModel.showMyOrders();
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

    /**
     * The stub can inflate before or after the context and product arrive. It binds whatever
     * summary and cart badge exist at that moment, which may be null, and later steps bind them
     * again.
     */
    private void bindLayout(ViewStub viewStub, View inflated)
    {
        binding = (ItemFoodProductAddWithViewBasketBinding) androidx.databinding.DataBindingUtil.bind(inflated);

        if (binding != null)
        {
            binding.setLifecycleOwner(this);

            binding.setSummaryViewModel(summary);
            binding.setBasketViewModel(cartBadge);
        }
    }

    @Override
    public void loadData()
    {
        this.startRefreshing();

        if (productViewModel == null)
        {
            OrderingContextManager.getInstance().withContext(localId,
                    this::onViewModelReady);
        }
        else
        {
            // Reached once the context is set, which happens before rebuildCartBadge calls
            // loadData.
            productViewModel.getItemAsync(productId).then(response ->
            {
                renderProduct(response);
            });
        }
    }

    private void onViewModelReady(OrderingContext vm)
    {
        productViewModel = vm;

        // This does not call loadData directly; rebuildCartBadge does that after creating the
        // badge.
        rebuildCartBadge();
    }

    private void renderProduct(ApiResponse<Product> response)
    {
        if (response.isSuccessful() && response.getData() != null)
        {
            Product product = response.getData();

            // Built before any row so group view models and the summary can all hold the same
            // selection.
            selection = new ProductSelection(productViewModel, product);

            SectionBuilder builder = new SectionBuilder(this, itemStore);
            builder.begin();

            builder.add(new ProductSummaryViewModel(productViewModel, product));
            builder.add(new ProductHeaderViewModel(productViewModel, product));

            for (VariantGroup variantGroup : product.getVariantGroups().getItems())
            {
                // The group view model is created before its variants because each
                // VariantViewModel takes its group.
                GroupViewModel group = new GroupViewModel(productViewModel, selection, variantGroup);
                builder.add(group);

                for (Variant variant : variantGroup.getVariants().getItems())
                {
                    builder.add(new VariantViewModel(productViewModel, group, variant));
                }
            }

            for (AdditionGroup additionGroup : product.getAdditionGroups().getItems())
            {
                AdditionGroupViewModel group = new AdditionGroupViewModel(productViewModel, selection, additionGroup);
                builder.add(group);

                for (Addition addition : additionGroup.getAdditions())
                {
                    builder.add(new AdditionViewModel(productViewModel, group, addition));
                }
            }

            // If the stub has not bound yet, no summary is created for this pass, and a later
            // bindLayout binds whatever summary existed before.
            if (binding != null)
            {
                summary = new BasketSummaryViewModel(productViewModel, selection);
                binding.setSummaryViewModel(summary);

                builder.add(new LayoutHeightObserver(binding));
            }

            builder.commit();
        }
        else if (response.hasError())
        {
            retryLoad();
        }

        // Runs on every branch, including a successful response without data that neither renders
        // nor retries.
        this.stopRefreshing();
    }

    private void rebuildCartBadge()
    {
        if (cartBadge != null)
        {
            cartBadge.release();
        }
        cartBadge = new CartBadgeViewModel(productViewModel);

        if (binding != null)
        {
            // On the first call summary is still null, because the product has not been rendered
            // yet.
            binding.setSummaryViewModel(summary);
            binding.setBasketViewModel(cartBadge);
        }

        // The context is set, so this call fetches the product; the Orders action is posted after
        // the request starts.
        loadData();

        EventBus.getDefault().post(ActionType.RefreshAction.Orders);
    }

    @Override
    public boolean canHandleAction(ActionType.RefreshAction action)
    {
        switch (action)
        {
            case Orders:
                // Offered only once the context exists; Search is never offered.
                return productViewModel != null;
            case Search:
                return false;
        }

        return super.canHandleAction(action);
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
        // Carries the site id only, so all products of one site share a screen name.
        return "FOOD_PRODUCT_DETAILS/" + localId;
    }

    public static ProductDetailsFragment newInstance(String screen, int siteId, int productId)
    {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = ItemFragment.createArguments(null, screen);
        args.putInt("localid", siteId);
        args.putInt("PRODUCT_ID", productId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // bindLayout receives the view inflated from the stub.
        this.inflateStub(view, R.layout.item_food_product_add_with_view_basket, this::bindLayout);

        return view;
    }
}
