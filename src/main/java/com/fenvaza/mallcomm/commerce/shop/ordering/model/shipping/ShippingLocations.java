package com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places a site delivers to: its cities and their postcodes, as the server's checkout
 * additions list them. Empty until they are loaded.
 */
public class ShippingLocations {
    private final List<City> cities = new ArrayList<>();

    public ShippingLocations() {
    }

    public ShippingLocations(JSONObject json) {
        JSONArray items = json.optJSONArray("cities");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    cities.add(new City(item));
                }
            }
        }
    }

    public List<City> getCities() {
        return Collections.unmodifiableList(cities);
    }

    public City findCity(String id) {
        for (City city : cities) {
            if (city.getId().equals(id)) {
                return city;
            }
        }
        return null;
    }
}
