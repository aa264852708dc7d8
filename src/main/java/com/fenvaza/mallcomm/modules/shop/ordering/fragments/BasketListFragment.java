/*
 * Shows the basket of one site as a list with one row per order line, then a price breakdown row,
 * and a checkout prompt inflated into a stub below the list. On first use loadData runs twice.
 * With no ordering context yet it asks OrderingContextManager for the one matching localId, and
 * onViewModelReady stores it, creates the checkout prompt and calls loadData again, which now
 * builds rows from the context's basket. BasketUpdatedEvent and OrderSavedEvent carrying this
 * localId trigger a rebuild, and each rebuild releases the row view models of the previous pass
 * before creating new ones. onDestroy unregisters from the event bus and releases the rows.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.checkout.cart.PriceBreakdownViewModel;
import com.fenvaza.mallcomm.checkout.cart.OrderLineViewModel;
import com.fenvaza.mallcomm.checkout.cart.PromptViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.events.BasketUpdatedEvent;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketGoToCheckoutBinding;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.ordering.OrderingContextManager;
import com.fenvaza.mallcomm.modules.shop.ordering.events.OrderSavedEvent;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.Basket;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.OrderLine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class BasketListFragment extends BaseListFragment
{
    private final ItemViewFactory itemStore = new ItemViewFactory();

    /**
     * Null until withContext delivers the context; loadData treats null as "first pass still
     * pending" and fetches instead of building rows.
     */
    private OrderingContext viewModel;

    private ItemFoodBasketGoToCheckoutBinding binding;
    /**
     * Created in onViewModelReady, and both bindLayout and onViewModelReady hand it to the
     * binding, since the stub may inflate before or after the context arrives.
     */
    private PromptViewModel checkoutPrompt;
    /**
     * Holds the row view models of the latest pass so releaseRows can release them before the next
     * pass or on destroy.
     */
    private final List<OrderLineViewModel> lineViewModels = new ArrayList<>();
    private PriceBreakdownViewModel priceBreakdown;

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        setCategory(Segues.app_ordering.toCategory(this.getScreenData()));
        // The site id stored under "localid" by newInstance; it selects the ordering context and
        // filters incoming events, and it reads as 0 if the key is absent.
        localId = arguments.getInt("localid");
    }

    public BasketListFragment()
    {
        super(new DrawableHolder(-1), "FOOD_BASKET_LIST");
    }

    @Override
    protected ItemFactory getItemStore()
    {
        return itemStore;
    }

    @Override
    public String getScreenName()
    {
        // For example, localId 12 gives "FOOD_BASKET_LIST/12".
        return "FOOD_BASKET_LIST/" + localId;
    }

    public static BasketListFragment newInstance(String screen, int siteId)
    {
        BasketListFragment fragment = new BasketListFragment();
        Bundle args = ItemFragment.createArguments(null, screen);
        args.putInt("localid", siteId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean hasSearchBar()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // bindLayout receives the view inflated from the stub.
        this.inflateStub(view, R.layout.item_food_basket_go_to_checkout, this::bindLayout);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // onStart can run several times for one instance while unregistering happens only in
        // onDestroy, and EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        releaseRows();

        super.onDestroy();
    }

    private int localId;

    /**
     * The rows of the last pass stop handling basket and order events once the list drops them.
     */
    private void releaseRows()
    {
        for (OrderLineViewModel line : lineViewModels)
        {
            line.release();
        }
        lineViewModels.clear();

        if (priceBreakdown != null)
        {
            priceBreakdown.release();
        }
    }

    private void bindLayout(ViewStub viewStub, View inflated)
    {
        // bind can return null, in which case neither the checkout prompt nor the height observer
        // is attached.
        binding = (ItemFoodBasketGoToCheckoutBinding) androidx.databinding.DataBindingUtil.bind(inflated);

        if (binding != null)
        {
            binding.setLifecycleOwner(this);
            binding.setCheckoutViewModel(checkoutPrompt);
        }
    }

    @Override
    public void loadData()
    {
        // Stays on through the context fetch and is stopped only at the end of the pass that
        // builds rows.
        this.startRefreshing();

        if (viewModel == null)
        {
            OrderingContextManager.getInstance().withContext(localId,
                    this::onViewModelReady);
        }
        else
        {
            Basket basket = viewModel.getBasket();
            // Old rows are released before new ones are made, so view models of a superseded pass
            // stop handling basket and order events.
            releaseRows();

            SectionBuilder builder = new SectionBuilder(this, itemStore);
            builder.begin();
            // An empty basket yields no line rows, leaving just the price breakdown.
            for(OrderLine line : basket.getLines())
            {
                OrderLineViewModel lineViewModel = new OrderLineViewModel(viewModel, line);
                lineViewModels.add(lineViewModel);

                builder.add(lineViewModel);
            }

            priceBreakdown = new PriceBreakdownViewModel(viewModel);
            builder.add(priceBreakdown);

            // Added only when the stub has bound, after all other rows.
            if (binding != null)
            {
                builder.add(new LayoutHeightObserver(binding));
            }

            builder.commit();

            this.stopRefreshing();
        }
    }

    private void onViewModelReady(OrderingContext vm)
    {
        viewModel = vm;
        checkoutPrompt = new PromptViewModel(viewModel);

        if (binding != null)
        {
            binding.setCheckoutViewModel(checkoutPrompt);
        }

        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasketUpdatedEvent event)
    {
        // BasketUpdatedEvent carries its site as a session id, which is compared with localId;
        // events for other sites are ignored.
        if (event != null && localId == event.getSessionId())
        {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderSavedEvent event)
    {
        // Saved orders for other sites are ignored.
        if (event != null && localId == event.getLocalId())
        {
            loadData();
        }
    }
}
