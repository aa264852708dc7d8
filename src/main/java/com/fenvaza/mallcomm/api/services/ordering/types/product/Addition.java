package com.fenvaza.mallcomm.api.services.ordering.types.product;

import org.json.JSONObject;

/**
 * An optional extra of a product (a topping, a sauce); its price, in minor units, is added once
 * when it is chosen.
 */
public class Addition {
    private final int id;
    private final String name;
    private final long price;

    public Addition(JSONObject json) {
        this.id = json.optInt("id");
        this.name = json.optString("name", "");
        this.price = json.optLong("price", 0);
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
}
