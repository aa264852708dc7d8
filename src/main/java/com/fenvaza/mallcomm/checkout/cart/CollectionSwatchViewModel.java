package com.fenvaza.mallcomm.checkout.cart;

import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.catalog.ProductGroup;

/**
 * Inherits all swatch behaviour unchanged and only forwards the context and group.
 */
public class CollectionSwatchViewModel extends SwatchViewModel {

    public CollectionSwatchViewModel(OrderingContext context, ProductGroup self) {
        super(context, self);
    }

}
