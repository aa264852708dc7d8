package com.fenvaza.mallcomm.features.food.ordering.items;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.feed.Row;

/**
 * The confirmation of a paid order with its number.
 */
public class FoodOrderConfirmSuccessItem implements Row {
    private final String orderKey;

    public FoodOrderConfirmSuccessItem(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderKey() {
        return orderKey;
    }

    /**
     * e.g. "Thank you! Your order O-1001 is confirmed."
     */
    public String getMessage() {
        return String.format(MallcommApplication.getStringResource(R.string.ordering_order_confirmed), orderKey);
    }

    @Override
    public int getId() {
        return 5;
    }
}
