package com.fenvaza.mallcomm.commerce.shop.ordering.model.discount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A discount granted by a code: a percentage of the subtotal, or a fixed amount in minor units
 * (never more than the subtotal).
 */
public class Discount {
    public static final String PERCENT = "percent";
    public static final String AMOUNT = "amount";

    private final String code;
    private final String type;
    private final long value;
    private final String description;

    public Discount(JSONObject json) {
        this.code = json.optString("code", "");
        this.type = json.optString("type", PERCENT);
        this.value = json.optLong("value", 0);
        this.description = json.optString("description", code);
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The amount taken off a subtotal, e.g. 10 percent of 5000 is 500.
     */
    public long amountFor(long subtotal) {
        long amount = PERCENT.equals(type) ? Math.round(subtotal * value / 100.0) : value;
        return Math.max(0, Math.min(amount, subtotal));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("code", code).put("type", type).put("value", value).put("description", description);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Discount && code.equalsIgnoreCase(((Discount) o).code);
    }

    @Override
    public int hashCode() {
        return code.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return description;
    }
}
