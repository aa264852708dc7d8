package com.fenvaza.mallcomm.events.updates;

/**
 * Posted on the EventBus when content changed in a way the main screen's action bar depends on
 * (e.g. the menus or the session were reloaded); MainActivity refreshes its actions.
 */
public class UpdateEvent {

    private final String reason;

    public UpdateEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
