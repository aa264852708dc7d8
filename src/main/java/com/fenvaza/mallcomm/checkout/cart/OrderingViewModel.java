package com.fenvaza.mallcomm.checkout.cart;

import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.Basket;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * Base of the ordering list rows and bound view models: each works on one site's ordering context
 * and basket, and gives its row id through getLineId().
 */
public abstract class OrderingViewModel implements Row {
    private final OrderingContext orderingContext;

    protected OrderingViewModel(OrderingContext context) {
        this.orderingContext = context;
    }

    public OrderingContext getOrderingContext() {
        return orderingContext;
    }

    public Basket getBasket() {
        return orderingContext.getBasket();
    }

    /**
     * The site the view model works for; basket events carry it as their session id.
     */
    public int getSessionId() {
        return orderingContext.getSiteId();
    }

    /**
     * The row id in lists.
     */
    public abstract int getLineId();

    @Override
    public int getId() {
        return getLineId();
    }
}
