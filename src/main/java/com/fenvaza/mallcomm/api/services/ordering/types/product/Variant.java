package com.fenvaza.mallcomm.api.services.ordering.types.product;

import org.json.JSONObject;

/**
 * One choice of a variant group (a size, a dough...). Its price is added to the product's base
 * price, in minor units (grosze).
 */
public class Variant {
    private final int id;
    private final String name;
    private final long price;
    private final boolean available;

    public Variant(JSONObject json) {
        this.id = json.optInt("id");
        this.name = json.optString("name", "");
        this.price = json.optLong("price", 0);
        this.available = json.optBoolean("available", true);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public boolean isAvailable() {
        return available;
    }
}
