package com.fenvaza.mallcomm.commerce.ordering.food.model.menu;

import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A site's menu: its groups, in the order the server lists them, each with its products.
 */
public class Menu {
    private final ItemList<Category> groups;

    public Menu(JSONObject json) {
        JSONArray items = json.optJSONArray("groups");
        this.groups = new ItemList<>(items != null ? items : new JSONArray(), Category::new);
        // Each group keeps its own swatch colour from its position, until a row picks another.
        int position = 0;
        for (Category group : groups.getItems()) {
            group.setColourIndex(position++);
        }
    }

    public ItemList<Category> getGroups() {
        return groups;
    }

    public Category getGroup(int id) {
        for (Category group : groups.getItems()) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    /**
     * The product with this id in any group, or null.
     */
    public Product findProduct(int productId) {
        for (Category group : groups.getItems()) {
            Product product = group.findProduct(productId);
            if (product != null) {
                return product;
            }
        }
        return null;
    }
}
