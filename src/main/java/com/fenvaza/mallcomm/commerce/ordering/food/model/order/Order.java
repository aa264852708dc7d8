package com.fenvaza.mallcomm.commerce.ordering.food.model.order;

import org.json.JSONObject;

/**
 * The order the server keeps for a basket once checkout starts. It is editable while open, and
 * active until it is paid or cancelled.
 */
public class Order {
    public static final String OPEN = "open";
    public static final String SUBMITTED = "submitted";
    public static final String PAID = "paid";
    public static final String CANCELLED = "cancelled";

    private final String key;
    private final String basketId;
    private final String status;
    private final long total;

    public Order(JSONObject json) {
        this.key = json.optString("key", "");
        this.basketId = json.optString("basketId", "");
        this.status = json.optString("status", OPEN);
        this.total = json.optLong("total", 0);
    }

    public String getKey() {
        return key;
    }

    public String getBasketId() {
        return basketId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The server's total in minor units.
     */
    public long getTotal() {
        return total;
    }

    public boolean isActive() {
        return OPEN.equals(status) || SUBMITTED.equals(status);
    }

    public boolean isEditable() {
        return OPEN.equals(status);
    }

    public boolean isPaid() {
        return PAID.equals(status);
    }
}
