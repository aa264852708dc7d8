package com.fenvaza.mallcomm.modules.shop.ordering.events;

/**
 * Posted on EventBus after every change of a site's basket; the session id is the site id.
 */
public class BasketUpdatedEvent {
    private final int sessionId;

    public BasketUpdatedEvent(int siteId) {
        this.sessionId = siteId;
    }

    public int getSessionId() {
        return sessionId;
    }
}
