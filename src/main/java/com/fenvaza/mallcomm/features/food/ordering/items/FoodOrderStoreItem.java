package com.fenvaza.mallcomm.features.food.ordering.items;

import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * The store's ordering notes (its text lines from the store settings) on the checkout screens.
 */
public class FoodOrderStoreItem extends OrderingViewModel {

    public FoodOrderStoreItem(OrderingContext context) {
        super(context);
    }

    public String getText() {
        String text = getOrderingContext().getSettingsText();
        return text == null ? "" : text;
    }

    public boolean hasText() {
        return !getText().isEmpty();
    }

    @Override
    public int getLineId() {
        return 1;
    }
}
