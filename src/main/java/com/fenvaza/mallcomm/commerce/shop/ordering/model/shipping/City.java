/*
 * Reads a city from a JSON object with "id", "name" and a "postcodes" array, and keeps the
 * postcodes in list order. Array entries that are not objects are skipped. Postcode lookups match
 * on the postcode's name.
 */
package com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A city delivered to, with its postcodes.
 */
public class City {
    private final String id;
    private final String name;
    private final List<Postcode> postcodes = new ArrayList<>();

    public City(JSONObject json) {
        this.id = json.optString("id", "");
        this.name = json.optString("name", "");
        // A missing or non-array "postcodes" leaves the list empty, so hasPostcode then returns
        // false.
        JSONArray items = json.optJSONArray("postcodes");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    postcodes.add(new Postcode(item));
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Callers get a read-only view, so they can't add or remove postcodes.
     */
    public List<Postcode> getPostcodes() {
        return Collections.unmodifiableList(postcodes);
    }

    public boolean hasPostcode(String postcode) {
        for (Postcode item : postcodes) {
            // The match is exact and case-sensitive against the name, not the id; a null argument
            // matches nothing.
            if (item.getName().equals(postcode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
