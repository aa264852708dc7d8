package com.fenvaza.mallcomm.commerce.ordering.food.events;

/**
 * Posted on EventBus when an item was removed in a site's basket.
 */
public class BasketItemRemovedEvent {
    private final int siteId;

    public BasketItemRemovedEvent(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }
}
