/*
 * Builds an addition group from JSON: its id, its name, its choice limit and its additions in the
 * server's order. After construction the list is only read, through a read-only view or a lookup
 * by id.
 */
package com.fenvaza.mallcomm.api.services.ordering.types.product;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of additions of which up to getMaxChoices() may be chosen (0 means no limit).
 */
public class AdditionGroup {
    private final int id;
    private final String name;
    private final int maxChoices;
    private final List<Addition> additions = new ArrayList<>();

    public AdditionGroup(JSONObject json) {
        this.id = json.optInt("id");
        this.name = json.optString("name", "");
        // A missing "max" key gives 0, the no-limit value.
        this.maxChoices = json.optInt("max", 0);
        JSONArray items = json.optJSONArray("additions");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Array entries that are not objects are skipped, so the list holds no nulls.
                if (item != null) {
                    additions.add(new Addition(item));
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMaxChoices() {
        return maxChoices;
    }

    public List<Addition> getAdditions() {
        // A read-only view over the group's own list, not a copy.
        return Collections.unmodifiableList(additions);
    }

    /**
     * Linear scan that returns the first addition with that id, or null if none matches.
     */
    public Addition findAddition(int additionId) {
        for (Addition addition : additions) {
            if (addition.getId() == additionId) {
                return addition;
            }
        }
        return null;
    }
}
