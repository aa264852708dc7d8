package com.fenvaza.mallcomm.api.services.ordering.types.product;

import com.fenvaza.mallcomm.api.list.ItemList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A group of variants of which exactly one is chosen; a required group must be chosen before the
 * product can go into the basket.
 */
public class VariantGroup {
    private final int id;
    private final String name;
    private final boolean required;
    private final ItemList<Variant> variants;

    public VariantGroup(JSONObject json) {
        this.id = json.optInt("id");
        this.name = json.optString("name", "");
        this.required = json.optBoolean("required", true);
        JSONArray items = json.optJSONArray("variants");
        this.variants = new ItemList<>(items != null ? items : new JSONArray(), Variant::new);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public ItemList<Variant> getVariants() {
        return variants;
    }

    public Variant findVariant(int variantId) {
        for (Variant variant : variants.getItems()) {
            if (variant.getId() == variantId) {
                return variant;
            }
        }
        return null;
    }
}
