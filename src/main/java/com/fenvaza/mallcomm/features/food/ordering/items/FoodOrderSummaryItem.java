package com.fenvaza.mallcomm.features.food.ordering.items;

import com.fenvaza.mallcomm.feed.Row;

/**
 * The heading of an order summary, e.g. "Your order".
 */
public class FoodOrderSummaryItem implements Row {
    private final String title;

    public FoodOrderSummaryItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getId() {
        return 2;
    }
}
