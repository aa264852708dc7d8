/*
 * Either key is enough to build a postcode: a missing name falls back to the id, and a missing id
 * falls back to the name.
 */
package com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping;

import org.json.JSONObject;

/**
 * A postcode delivered to within a city.
 */
public class Postcode {
    private final String id;
    private final String name;

    public Postcode(JSONObject json) {
        // The name is read first because the id's default depends on it.
        this.name = json.optString("name", json.optString("id", ""));
        this.id = json.optString("id", name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
