package com.fenvaza.mallcomm.commerce.ordering.food.events;

/**
 * Posted on EventBus when an item was added in a site's basket.
 */
public class BasketItemAddedEvent {
    private final int siteId;

    public BasketItemAddedEvent(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }
}
