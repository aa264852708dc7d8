package com.fenvaza.mallcomm.features.food.ordering.items;

import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * An "add to basket" row for a product selection, for lists that show the button as a row rather
 * than in the footer.
 */
public class FoodProductAddItem extends OrderingViewModel {
    private final ProductSelection selection;

    public FoodProductAddItem(OrderingContext context, ProductSelection selection) {
        super(context);
        this.selection = selection;
    }

    public ProductSelection getSelection() {
        return selection;
    }

    public void addToBasket() {
        getOrderingContext().updateItem(selection);
    }

    @Override
    public int getLineId() {
        return 700000 + selection.getProduct().getId();
    }
}
