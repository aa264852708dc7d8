/*
 * Holds formatted subtotal, fees, tax, discount and total labels for the basket. All five refresh
 * when an Order for the same session and basket id is posted on the event bus. The values are
 * re-read from the basket's order details rather than taken from the event, so the event serves
 * only as a signal. release must be called to unregister.
 */
package com.fenvaza.mallcomm.checkout.cart;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceBreakdownViewModel extends OrderingViewModel {
    /**
     * Field initialisers run after the super constructor, so the basket from the context is
     * already available for these first reads.
     */
    private final MutableLiveData<String> subtotal = new MutableLiveData<>(readSubtotal());
    private final MutableLiveData<String> fees = new MutableLiveData<>(readFees());
    private final MutableLiveData<String> tax = new MutableLiveData<>(readTax());
    private final MutableLiveData<String> discount = new MutableLiveData<>(readDiscount());
    private final MutableLiveData<String> total = new MutableLiveData<>(readTotal());

    private String readFees() {
        return getBasket().getOrderDetails().getFeesTotal().getFormatted();
    }

    private String readDiscount() {
        return getBasket().getOrderDetails().getDiscountTotal().getFormatted();
    }

    private String readTax() {
        return getBasket().getOrderDetails().getTaxTotal().getFormatted();
    }

    private String readSubtotal() {
        return getBasket().getOrderDetails().getSubtotal().getFormatted();
    }

    private String readTotal() {
        return getBasket().getOrderDetails().getTotal().getFormatted();
    }

    public PriceBreakdownViewModel(OrderingContext context) {
        super(context);
        // Registration follows the field initialisers, so every label exists before onEvent can
        // post to it.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by the owner when it drops this view model; it stops handling events.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<String> getSubtotal() {
        return subtotal;
    }

    public MutableLiveData<String> getFees() {
        return fees;
    }

    public MutableLiveData<String> getTax() {
        return tax;
    }

    public MutableLiveData<String> getDiscount() {
        return discount;
    }

    public MutableLiveData<String> getTotal() {
        return total;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Order event){
        // Both checks must pass: an Order for another session, or for another basket in the same
        // session, is ignored.
        if (event != null && getSessionId() == event.getSessionId() && getBasket().getId().equals(event.getBasketId())) {
            subtotal.postValue(readSubtotal());
            fees.postValue(readFees());
            tax.postValue(readTax());
            discount.postValue(readDiscount());
            total.postValue(readTotal());
        }
    }

    @Override
    public int getLineId() {
        return 0;
    }
}
