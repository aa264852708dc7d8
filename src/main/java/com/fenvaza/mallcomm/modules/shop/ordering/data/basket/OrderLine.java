package com.fenvaza.mallcomm.modules.shop.ordering.data.basket;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.commerce.ordering.food.model.basket.BasketItemOption;
import com.fenvaza.mallcomm.commerce.pricing.Price;

/**
 * One line of the basket: a product selection and how many of it. As a BasketItemOption it
 * stands for switching the line to its product's next variant.
 */
public class OrderLine extends BasketItemOption {
    private final String id;
    private ProductSelection item;
    private int quantity;

    public OrderLine(String id, ProductSelection item, int quantity) {
        this.id = id;
        this.item = item;
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public ProductSelection getItem() {
        return item;
    }

    void setItem(ProductSelection item) {
        this.item = item;
    }

    public int getQuantity() {
        return quantity;
    }

    void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The line's price: the unit price of the selection times the quantity.
     */
    public Price getPrice() throws ProductPriceNotFoundException {
        return item.getUnitPrice().times(quantity);
    }

    @Override
    public String getLineId() {
        return id;
    }

    @Override
    public ProductSelection getChangedSelection() {
        return item.withNextVariant();
    }
}
