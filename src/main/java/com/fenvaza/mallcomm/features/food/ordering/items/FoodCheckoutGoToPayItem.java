/*
 * Row model for the checkout's pay button. getTotal reads the formatted order total from the
 * basket of the shared ordering context, and proceed hands control to that context's checkout
 * step.
 */
package com.fenvaza.mallcomm.features.food.ordering.items;

import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * The "proceed to payment" button of the checkout.
 */
public class FoodCheckoutGoToPayItem extends OrderingViewModel {

    public FoodCheckoutGoToPayItem(OrderingContext context) {
        super(context);
    }

    public String getTotal() {
        return getBasket().getOrderDetails().getTotal().getFormatted();
    }

    public void proceed() {
        getOrderingContext().proceedToCheckout();
    }

    @Override
    public int getLineId() {
        return 3;
    }
}
