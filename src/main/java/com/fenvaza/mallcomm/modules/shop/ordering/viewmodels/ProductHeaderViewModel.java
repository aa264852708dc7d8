/*
 * Backs the description row of a product's details and reports whether the description has any
 * text. Its line id is 500000 plus the product id, so product 7 gives 500007, which keeps it apart
 * from the other detail rows.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * The description row of the product details.
 */
public class ProductHeaderViewModel extends OrderingViewModel {
    private final Product product;

    public ProductHeaderViewModel(OrderingContext context, Product product) {
        super(context);
        this.product = product;
    }

    public String getDescription() {
        return product.getDescription();
    }

    public boolean hasDescription() {
        return !product.getDescription().isEmpty();
    }

    @Override
    public int getLineId() {
        return 500000 + product.getId();
    }
}
