/*
 * Shows the checkout additions list for one site. The first loadData fetches the site's ordering
 * context through OrderingContextManager. onViewModelReady then seeds the delivery address from
 * the signed-in user, builds the shipping and discount view models, and renders. Later loads
 * render again with the same context. render rebuilds every row through SectionBuilder and keeps
 * the five summary value rows in values. onEvent can then refresh their amounts when an Order
 * event for this site arrives, without rebuilding the list. EventBus registration starts in
 * onStart and ends in onDestroy, where the shipping view model is also released.
 */
package com.fenvaza.mallcomm.commerce.ordering.food.screens;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.checkout.cart.DiscountCodeViewModel;
import com.fenvaza.mallcomm.checkout.cart.ShippingViewModel;
import com.fenvaza.mallcomm.commerce.ordering.checkout.model.CustomerDetails;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodCheckoutGoToPayItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderStoreItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryLineItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryValueItem;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.OrderLine;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.ordering.OrderingContextManager;
import com.fenvaza.mallcomm.session.SessionManager;
import com.fenvaza.mallcomm.session.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout screen after the order is created: store notes, collect or delivery (with the
 * delivery address), the discount code, the order summary and the button to go on to payment.
 */
public class CheckoutAdditionsFragment extends CheckoutListFragment {
    /**
     * Cleared and refilled by each render, so onEvent refreshes only the rows currently in the
     * list.
     */
    private final List<FoodOrderSummaryValueItem> values = new ArrayList<>();
    private ShippingViewModel shipping;
    private DiscountCodeViewModel discount;

    public CheckoutAdditionsFragment() {
        super("FOOD_CHECKOUT_ADDITIONS");
    }

    public static CheckoutAdditionsFragment newInstance(String title, int siteId) {
        return withArguments(new CheckoutAdditionsFragment(), title, siteId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a later onStart from registering a second time, which EventBus would
        // reject. Nothing unregisters in between, since that happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // shipping is still null when the context never arrived before the screen was destroyed.
        if (shipping != null) {
            shipping.release();
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {
        startRefreshing();
        // The context is fetched only on the first load. Later loads reuse it and skip the address
        // seeding in onViewModelReady.
        if (viewModel == null) {
            OrderingContextManager.getInstance().withContext(localId, this::onViewModelReady);
        } else {
            render(viewModel);
        }
    }

    private void onViewModelReady(OrderingContext context) {
        viewModel = context;
        // The customer's own details start the delivery address (only the first time).
        User user = SessionManager.getInstance().getUser();
        // Without a signed-in user, empty strings are used, so the details hold no nulls when they
        // are serialized.
        if (user != null) {
            context.setDeliveryAddress(new CustomerDetails(user.getName(), user.email, user.phone));
        } else {
            context.setDeliveryAddress(new CustomerDetails("", "", ""));
        }
        // Both must exist before render runs, because render adds them as rows.
        shipping = new ShippingViewModel(context);
        discount = new DiscountCodeViewModel(context);
        render(context);
    }

    private void render(OrderingContext context) {
        Order details = context.getBasket().getOrderDetails();
        SectionBuilder builder = new SectionBuilder(this, itemStore);
        builder.begin();

        FoodOrderStoreItem store = new FoodOrderStoreItem(context);
        // The store row is added only when it has text to show.
        if (store.hasText()) {
            builder.add(store);
        }
        builder.add(shipping);
        builder.add(discount);

        builder.add(new FoodOrderSummaryItem(MallcommApplication.getStringResource(R.string.ordering_summary_title)));
        for (OrderLine line : context.getBasket().getLines()) {
            builder.add(new FoodOrderSummaryLineItem(line));
        }
        values.clear();
        // Each value row gets a getter on details rather than a fixed amount, so refresh can read
        // the current figure later. details is the order details object read at the start of this
        // render. Only the total row passes true as the last argument.
        values.add(new FoodOrderSummaryValueItem(11, MallcommApplication.getStringResource(R.string.ordering_summary_subtotal), details::getSubtotal, false));
        values.add(new FoodOrderSummaryValueItem(12, MallcommApplication.getStringResource(R.string.ordering_summary_fees), details::getFeesTotal, false));
        values.add(new FoodOrderSummaryValueItem(13, MallcommApplication.getStringResource(R.string.ordering_summary_delivery), details::getDeliveryTotal, false));
        values.add(new FoodOrderSummaryValueItem(14, MallcommApplication.getStringResource(R.string.ordering_summary_discount), details::getDiscountTotal, false));
        values.add(new FoodOrderSummaryValueItem(15, MallcommApplication.getStringResource(R.string.ordering_summary_total), details::getTotal, true));
        for (FoodOrderSummaryValueItem value : values) {
            builder.add(value);
        }

        builder.add(new FoodCheckoutGoToPayItem(context));
        builder.commit();
        stopRefreshing();
    }

    /**
     * The totals follow every change of dispatch or discount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Order event) {
        // Only the session id is matched against this screen's site, and events that arrive before
        // the context are ignored. ThreadMode.MAIN makes the refresh run on the main thread.
        if (viewModel != null && event.getSessionId() == localId) {
            for (FoodOrderSummaryValueItem value : values) {
                value.refresh();
            }
        }
    }
}
