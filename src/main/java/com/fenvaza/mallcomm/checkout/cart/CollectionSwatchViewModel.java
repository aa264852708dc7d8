/*
 * Passes the ordering context and category straight to SwatchViewModel and adds no behaviour of
 * its own.
 */
package com.fenvaza.mallcomm.checkout.cart;

import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;

public class CollectionSwatchViewModel extends SwatchViewModel {

    public CollectionSwatchViewModel(OrderingContext context, Category self) {
        super(context, self);
    }

}
