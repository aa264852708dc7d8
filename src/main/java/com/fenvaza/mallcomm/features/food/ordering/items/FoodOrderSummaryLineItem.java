/*
 * Row model for one basket line in an order summary. The constructor copies quantity, description,
 * option summary and formatted price from the OrderLine into strings once, so later changes to the
 * line do not show until a new item is built.
 */
package com.fenvaza.mallcomm.features.food.ordering.items;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.OrderLine;

/**
 * One basket line in an order summary: quantity, product, its options and its price.
 */
public class FoodOrderSummaryLineItem implements Row {
    private final String lineId;
    private final String quantity;
    private final String description;
    private final String options;
    private final String price;

    public FoodOrderSummaryLineItem(OrderLine line) {
        this.lineId = line.getId();
        // For example, a quantity of 2 becomes "2 ×".
        this.quantity = line.getQuantity() + " ×";
        this.description = line.getItem().getDescription().toString();
        this.options = line.getItem().getOptions().getSummary().toString();
        String formatted;
        // A product with no price found throws ProductPriceNotFoundException. That case is caught
        // so the line still appears with an empty price rather than breaking the summary.
        try {
            formatted = line.getPrice().getFormatted();
        } catch (ProductPriceNotFoundException e) {
            formatted = "";
        }
        this.price = formatted;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getDescription() {
        return description;
    }

    public String getOptions() {
        return options;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int getId() {
        // The row id comes from the basket line's id string, so the same line gives the same id
        // each time it is rebuilt.
        return lineId.hashCode();
    }
}
