/*
 * Builds one menu group and its products from a JSON object, all in the constructor; after that
 * only the colour index can change. getProducts hands out a read-only view of that same product
 * list, and findProduct searches it in the order the JSON gave.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.data.menu;

import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of the shop menu (pizzas, drinks...) with its products. Not the app's content category.
 */
public class Category {
    private final int id;
    private final String title;
    private final String sku;
    private final String brand;
    private final List<Product> products = new ArrayList<>();
    /**
     * Not read from JSON; stays 0 until setColourIndex is called.
     */
    private int colourIndex;

    public Category(JSONObject json) {
        this.id = json.optInt("id");
        // The title falls back to the "name" key, then to an empty string.
        this.title = json.optString("title", json.optString("name", ""));
        this.sku = json.optString("sku", "");
        this.brand = json.optString("brand", "");
        // A missing products array leaves the category empty, and elements that are not objects
        // are skipped rather than failing the parse.
        JSONArray items = json.optJSONArray("products");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    products.add(new Product(item));
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The group's name as shown on its swatch; the same text as the title.
     */
    public String getName() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public String getBrand() {
        return brand;
    }

    public List<Product> getProducts() {
        // Callers cannot add or remove products through this view, but it shows the same Product
        // objects the category holds.
        return Collections.unmodifiableList(products);
    }

    public int getColourIndex() {
        return colourIndex;
    }

    public void setColourIndex(int colourIndex) {
        this.colourIndex = colourIndex;
    }

    /**
     * Returns the first product with this id, or null; if two products share an id, the later one
     * is never found.
     */
    public Product findProduct(int productId) {
        for (Product product : products) {
            if (product.getId() == productId) {
                return product;
            }
        }
        return null;
    }
}
