package com.fenvaza.mallcomm.modules.shop.ordering.events;

/**
 * Posted on EventBus when the server has created or updated the order of a site's basket.
 */
public class OrderSavedEvent {
    private final int localId;

    public OrderSavedEvent(int siteId) {
        this.localId = siteId;
    }

    public int getLocalId() {
        return localId;
    }
}
