/*
 * Runs the payment step for one site. The first loadData fetches the ordering context, takes the
 * basket's pending-order snapshot and its order, and calls loadData again. From then on, a paid
 * order is shown as confirmed; otherwise the payment methods are fetched and listed. Choosing a
 * method calls pay. In onPaid, the answer stores the updated order and an outcome row. A paid
 * result clears the basket and shows the confirmation, and an unpaid one lists the methods again
 * under the outcome. The summary amounts come only from the pending snapshot.
 */
package com.fenvaza.mallcomm.commerce.ordering.food.screens;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.Order;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.PendingOrder;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderConfirmBackToMenuItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderConfirmSuccessItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderDisputeItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderStoreItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryValueItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodPaymentCompleteItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodPaymentOptionItem;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.ordering.OrderingApi;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.ordering.OrderingContextManager;

/**
 * The payment screen: the amounts to pay, the ways to pay, and the outcome the payment service
 * gives. A paid order is confirmed and the basket starts afresh; an unpaid one can be paid again.
 */
public class CheckoutPaymentFragment extends CheckoutListFragment {
    private PendingOrder pending;
    private Order order;
    private ItemList<OrderingApi.Payments.Method> methods;
    /**
     * The result row of the last payment answer. Once set, both renders show it first.
     */
    private FoodPaymentCompleteItem outcome;
    /**
     * True from sending a payment until its answer arrives, so pay ignores taps in between.
     */
    private boolean paying;

    public CheckoutPaymentFragment() {
        super("FOOD_CHECKOUT_PAYMENT");
    }

    public static CheckoutPaymentFragment newInstance(String title, int siteId) {
        return withArguments(new CheckoutPaymentFragment(), title, siteId);
    }

    @Override
    public void loadData() {
        startRefreshing();
        // onViewModelReady sets viewModel and calls loadData again, which then takes one of the
        // branches below.
        if (viewModel == null) {
            OrderingContextManager.getInstance().withContext(localId, this::onViewModelReady);
        } else if (order != null && order.isPaid()) {
            renderPaid();
        } else {
            // Methods are fetched on every load of an unpaid order, so a refresh lists them anew.
            OrderingApi.Payments.getMethods(viewModel).then(this::onMethodsLoaded);
        }
    }

    private void onViewModelReady(OrderingContext context) {
        viewModel = context;
        // What is paid for is fixed when the customer went on to payment.
        pending = context.getBasket().getPendingOrder();
        order = context.getBasket().getOrder();
        loadData();
    }

    private void onMethodsLoaded(ApiResponse<ItemList<OrderingApi.Payments.Method>> response) {
        if (response.isSuccess() && response.getData() != null) {
            methods = response.getData();
            renderUnpaid();
        } else {
            // On a failed answer or empty data, retryLoad is called and the refresh indicator
            // stops. methods keeps any list from an earlier load.
            retryLoad();
            stopRefreshing();
        }
    }

    private void addSummary(SectionBuilder builder) {
        builder.add(new FoodOrderSummaryItem(MallcommApplication.getStringResource(R.string.ordering_summary_title)));
        // Without a pending snapshot, only the summary title row is shown.
        if (pending != null) {
            builder.add(new FoodOrderSummaryValueItem(21, MallcommApplication.getStringResource(R.string.ordering_summary_subtotal), pending::getSubtotal, false));
            builder.add(new FoodOrderSummaryValueItem(22, MallcommApplication.getStringResource(R.string.ordering_summary_fees), pending::getFees, false));
            builder.add(new FoodOrderSummaryValueItem(23, MallcommApplication.getStringResource(R.string.ordering_summary_delivery), pending::getDelivery, false));
            builder.add(new FoodOrderSummaryValueItem(24, MallcommApplication.getStringResource(R.string.ordering_summary_discount), pending::getDiscount, false));
            builder.add(new FoodOrderSummaryValueItem(25, MallcommApplication.getStringResource(R.string.ordering_summary_total), pending::getTotal, true));
        }
    }

    private void renderUnpaid() {
        SectionBuilder builder = new SectionBuilder(this, itemStore);
        builder.begin();
        if (outcome != null) {
            builder.add(outcome);
        }
        addSummary(builder);
        if (methods != null) {
            for (OrderingApi.Payments.Method method : methods.getItems()) {
                builder.add(new FoodPaymentOptionItem(method, this::pay));
            }
        }
        builder.commit();
        stopRefreshing();
    }

    private void renderPaid() {
        SectionBuilder builder = new SectionBuilder(this, itemStore);
        builder.begin();
        // When the order was already paid as the screen opened, no outcome exists yet, so a new
        // paid row with no message is shown.
        builder.add(outcome != null ? outcome : new FoodPaymentCompleteItem(true, null));
        // order is not null here. renderPaid runs only after order.isPaid() held, or after a paid
        // answer for an order that pay required to exist.
        builder.add(new FoodOrderConfirmSuccessItem(order.getKey()));
        addSummary(builder);
        FoodOrderStoreItem store = new FoodOrderStoreItem(viewModel);
        if (store.hasText()) {
            builder.add(store);
        }
        builder.add(new FoodOrderDisputeItem(viewModel, order.getKey()));
        builder.add(new FoodOrderConfirmBackToMenuItem(viewModel));
        builder.commit();
        stopRefreshing();
    }

    /**
     * Asks the payment service to take the payment with the chosen method; one at a time.
     */
    private void pay(OrderingApi.Payments.Method method) {
        // A tap while a payment is pending does nothing. With no order there is nothing to pay
        // for, so the customer sees an error instead.
        if (paying || order == null) {
            if (order == null) {
                viewModel.showErrorToast(MallcommApplication.getStringResource(R.string.ordering_payment_no_order));
            }
            return;
        }
        // Set before the request is sent, so taps during the call are ignored.
        paying = true;
        OrderingApi.Payments.pay(viewModel, order, method).then(this::onPaid);
    }

    private void onPaid(ApiResponse<OrderingApi.Payments.Result> response) {
        // Cleared first, so that any answer, a failed one included, allows another try.
        paying = false;
        if (!response.isSuccess() || response.getData() == null) {
            viewModel.showErrorToast(response.getErrorMessage());
            return;
        }
        OrderingApi.Payments.Result result = response.getData();
        // An answer without an order keeps the order already held.
        if (result.getOrder() != null) {
            order = result.getOrder();
        }
        outcome = new FoodPaymentCompleteItem(result.isPaid(), result.getMessage());
        if (result.isPaid()) {
            viewModel.showSuccessToast(MallcommApplication.getStringResource(R.string.ordering_payment_complete));
            // The paid basket is done with; the next order starts with an empty one.
            viewModel.clearBasket();
            renderPaid();
        } else {
            // The result's message must not be null here. An empty message falls back to the
            // not-paid string.
            viewModel.showErrorToast(result.getMessage().isEmpty()
                    ? MallcommApplication.getStringResource(R.string.ordering_payment_not_paid) : result.getMessage());
            renderUnpaid();
        }
    }
}
