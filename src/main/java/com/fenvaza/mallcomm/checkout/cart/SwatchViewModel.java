/*
 * Wraps one Category as a coloured, searchable tile. Its colour comes from a ten-entry palette,
 * chosen by an index stored on the category itself. An empty name falls back to the first
 * available product's name. openDetails hands the category to the ordering context. Search matches
 * on SKU or brand through StringUtils.matches.
 */
package com.fenvaza.mallcomm.checkout.cart;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.ListUtils;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;
import com.fenvaza.mallcomm.core.text.StringUtils;
import com.fenvaza.mallcomm.search.SearchFilter;

/**
 * Shows a product group with a colour taken from a fixed palette,
 * and opens the group's details.
 */
public class SwatchViewModel extends OrderingViewModel implements SearchFilter {

    private static final int[] SWATCH_COLOURS = {
        Color.parseColor("#40407a"),
        Color.parseColor("#34ace0"),
        Color.parseColor("#ff793f"),
        Color.parseColor("#33d9b2"),
        Color.parseColor("#227093"),
        Color.parseColor("#b33939"),
        Color.parseColor("#ff5252"),
        Color.parseColor("#ffb142"),
        Color.parseColor("#cc8e35"),
        Color.parseColor("#84817a")
    };

    private final Category group;

    public SwatchViewModel(OrderingContext context, Category group) {
        super(context);
        this.group = group;
    }

    @Override
    public boolean matchesSearch(String pin) {
        // A null pin matches every swatch. matchesTopic always returns false, so only SKU and
        // brand can match a non-null pin.
        if (pin == null) {
            return true;
        } else if (StringUtils.matches(group.getSku(), pin)) {
            return true;
        } else if (matchesTopic(pin)) {
            return true;
        } else if (StringUtils.matches(group.getBrand(), pin)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean matchesTopic(String pin) {
        return false;
    }

    @Override
    public int getLineId() {
        return group.getId();
    }

    public int currentColour() {
        // The stored index wraps around the palette; for example, index 13 picks entry 3.
        return SWATCH_COLOURS[(group.getColourIndex() % SWATCH_COLOURS.length)];
    }

    public int colourAt(int i) {
        // Stores i on the category so later currentColour calls return the same colour; for
        // example, colourAt(12) stores 12 and returns entry 2.
        group.setColourIndex(i);
        return SWATCH_COLOURS[(i % SWATCH_COLOURS.length)];
    }

    public String getName() {

        String name = group.getName();
        // If the name is empty and no product is available, the empty name is returned unchanged.
        if (name.isEmpty()) {
            // fall back to the name of the first matching product
            Product firstProduct = ListUtils.findFirst(group.getProducts(), (product) -> product.isAvailable());
            if (firstProduct != null) {
                name = firstProduct.getName();
            }
        }
        return name;
    }

    public String getBrand() {
        return group.getBrand();
    }

    public String getSku() {
        return group.getSku();
    }

    public boolean hasBrand() {
        return !getBrand().isEmpty();
    }

    public void openDetails() {
        getOrderingContext().showGroupDetail(group);
    }
}
