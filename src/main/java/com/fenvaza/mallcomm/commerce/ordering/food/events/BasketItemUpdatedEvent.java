package com.fenvaza.mallcomm.commerce.ordering.food.events;

/**
 * Posted on EventBus when an item was updated in a site's basket.
 */
public class BasketItemUpdatedEvent {
    private final int siteId;

    public BasketItemUpdatedEvent(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }
}
