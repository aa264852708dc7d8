/*
 * Reads one menu product from JSON into fields that never change, with its variant groups and
 * addition groups each held in an ItemList built by that group's own JSON constructor. Whether a
 * price was sent is kept apart from the price value, so getPrice can refuse an unpriced product
 * and hasPrice lets callers check first. Groups are found by id through a linear scan.
 */
package com.fenvaza.mallcomm.api.services.ordering.types.product;

import com.fenvaza.mallcomm.api.list.ItemList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product of the shop menu, with its base price (minor units), its variant groups (one choice
 * each) and its addition groups (optional extras).
 */
public class Product {
    private final int id;
    private final String name;
    private final String description;
    private final long price;
    private final boolean priced;
    private final boolean available;
    private final ItemList<VariantGroup> variantGroups;
    private final ItemList<AdditionGroup> additionGroups;

    public Product(JSONObject json) {
        this.id = json.optInt("id");
        this.name = json.optString("name", "");
        this.description = json.optString("description", "");
        // A missing key and an explicit JSON null both count as unpriced; a missing key leaves
        // price at 0, which is why priced is kept separately.
        this.priced = json.has("price") && !json.isNull("price");
        this.price = json.optLong("price", 0);
        // A product with no "available" flag counts as available.
        this.available = json.optBoolean("available", true);
        JSONArray variants = json.optJSONArray("variantGroups");
        JSONArray additions = json.optJSONArray("additionGroups");
        // A missing array becomes an empty one, so neither ItemList is built from null.
        this.variantGroups = new ItemList<>(variants != null ? variants : new JSONArray(), VariantGroup::new);
        this.additionGroups = new ItemList<>(additions != null ? additions : new JSONArray(), AdditionGroup::new);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * The base price in minor units, before any variant or addition.
     */
    public long getPrice() throws ProductPriceNotFoundException {
        // Throwing keeps a fallback price of 0 from passing as a real price.
        if (!priced) {
            throw new ProductPriceNotFoundException("No price for product " + id);
        }
        return price;
    }

    public boolean hasPrice() {
        return priced;
    }

    public ItemList<VariantGroup> getVariantGroups() {
        return variantGroups;
    }

    public ItemList<AdditionGroup> getAdditionGroups() {
        return additionGroups;
    }

    /**
     * Returns the first group with that id, or null; findAdditionGroup does the same over the
     * addition groups.
     */
    public VariantGroup findVariantGroup(int groupId) {
        for (VariantGroup group : variantGroups.getItems()) {
            if (group.getId() == groupId) {
                return group;
            }
        }
        return null;
    }

    public AdditionGroup findAdditionGroup(int groupId) {
        for (AdditionGroup group : additionGroups.getItems()) {
            if (group.getId() == groupId) {
                return group;
            }
        }
        return null;
    }
}
