/*
 * Passes the ordering context and product straight to ProductViewModel and adds no behaviour of
 * its own.
 */
package com.fenvaza.mallcomm.checkout.cart;

import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.ordering.OrderingContext;

public class ProductSummaryViewModel extends ProductViewModel {

    public ProductSummaryViewModel(OrderingContext context, Product self) {
        super(context, self);
    }

}
