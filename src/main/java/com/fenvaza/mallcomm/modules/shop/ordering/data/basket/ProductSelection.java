package com.fenvaza.mallcomm.modules.shop.ordering.data.basket;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Addition;
import com.fenvaza.mallcomm.api.services.ordering.types.product.AdditionGroup;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Variant;
import com.fenvaza.mallcomm.api.services.ordering.types.product.VariantGroup;
import com.fenvaza.mallcomm.commerce.pricing.Price;
import com.fenvaza.mallcomm.ordering.OrderingContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A product with the choices made for it: one variant per variant group and any additions. Two
 * selections of the same product with the same choices are equal, so the basket keeps them in one
 * line.
 */
public class ProductSelection {
    private final OrderingContext context;
    private final Product product;
    /** variant group id -> chosen variant id */
    private final TreeMap<Integer, Integer> variants = new TreeMap<>();
    /** addition group id -> chosen addition ids */
    private final TreeMap<Integer, TreeSet<Integer>> additions = new TreeMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public ProductSelection(OrderingContext context, Product product) {
        this.context = context;
        this.product = product;
    }

    public OrderingContext getContext() {
        return context;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Called after every change of the choices.
     */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public void selectVariant(VariantGroup group, Variant variant) {
        variants.put(group.getId(), variant.getId());
        changed();
    }

    public Variant getSelectedVariant(VariantGroup group) {
        Integer id = variants.get(group.getId());
        return id == null ? null : group.findVariant(id);
    }

    public boolean isSelected(VariantGroup group, Variant variant) {
        Integer id = variants.get(group.getId());
        return id != null && id == variant.getId();
    }

    public boolean isSelected(AdditionGroup group, Addition addition) {
        TreeSet<Integer> chosen = additions.get(group.getId());
        return chosen != null && chosen.contains(addition.getId());
    }

    public int getAdditionCount(AdditionGroup group) {
        TreeSet<Integer> chosen = additions.get(group.getId());
        return chosen == null ? 0 : chosen.size();
    }

    /**
     * Adds the addition, or takes it off when it is already chosen. Returns false when the group
     * already holds its maximum number of additions, and nothing changes.
     */
    public boolean toggleAddition(AdditionGroup group, Addition addition) {
        TreeSet<Integer> chosen = additions.get(group.getId());
        if (chosen == null) {
            chosen = new TreeSet<>();
            additions.put(group.getId(), chosen);
        }
        if (chosen.contains(addition.getId())) {
            chosen.remove(addition.getId());
            if (chosen.isEmpty()) {
                additions.remove(group.getId());
            }
        } else {
            if (group.getMaxChoices() > 0 && chosen.size() >= group.getMaxChoices()) {
                return false;
            }
            chosen.add(addition.getId());
        }
        changed();
        return true;
    }

    /**
     * A selection is valid when every required variant group has a choice.
     */
    public boolean isValid() {
        return getMissingGroup() == null;
    }

    private VariantGroup getMissingGroup() {
        for (VariantGroup group : product.getVariantGroups().getItems()) {
            if (group.isRequired() && getSelectedVariant(group) == null) {
                return group;
            }
        }
        return null;
    }

    /**
     * What is missing, e.g. "Please choose a Size", or null when the selection is valid.
     */
    public String getValidationMessage() {
        VariantGroup missing = getMissingGroup();
        if (missing == null) {
            return null;
        }
        return String.format(MallcommApplication.getStringResource(R.string.ordering_product_choose_variant), missing.getName());
    }

    /**
     * The price of one item with its choices, in minor units.
     */
    public long getUnitAmount() throws ProductPriceNotFoundException {
        long amount = product.getPrice();
        for (VariantGroup group : product.getVariantGroups().getItems()) {
            Variant variant = getSelectedVariant(group);
            if (variant != null) {
                amount += variant.getPrice();
            }
        }
        for (AdditionGroup group : product.getAdditionGroups().getItems()) {
            for (Addition addition : group.getAdditions()) {
                if (isSelected(group, addition)) {
                    amount += addition.getPrice();
                }
            }
        }
        return amount;
    }

    public Price getUnitPrice() throws ProductPriceNotFoundException {
        return new Price(getUnitAmount(), context.getLocale(), context.getCurrency());
    }

    /**
     * The product name, e.g. "Margherita".
     */
    public CharSequence getDescription() {
        return product.getName();
    }

    public Options getOptions() {
        return new Options();
    }

    public ProductSelection copy() {
        ProductSelection copy = new ProductSelection(context, product);
        copy.variants.putAll(variants);
        for (Map.Entry<Integer, TreeSet<Integer>> entry : additions.entrySet()) {
            copy.additions.put(entry.getKey(), new TreeSet<>(entry.getValue()));
        }
        return copy;
    }

    /**
     * A copy whose first variant group with more than one variant has the next variant chosen
     * (after the last comes the first again). With no such group the copy has the same choices.
     */
    public ProductSelection withNextVariant() {
        ProductSelection copy = copy();
        for (VariantGroup group : product.getVariantGroups().getItems()) {
            List<Variant> choices = new ArrayList<>();
            for (Variant variant : group.getVariants().getItems()) {
                if (variant.isAvailable()) {
                    choices.add(variant);
                }
            }
            if (choices.size() > 1) {
                Variant current = getSelectedVariant(group);
                int index = current == null ? -1 : choices.indexOf(current);
                copy.variants.put(group.getId(), choices.get((index + 1) % choices.size()).getId());
                break;
            }
        }
        return copy;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", product.getId());
        JSONObject chosenVariants = new JSONObject();
        for (Map.Entry<Integer, Integer> entry : variants.entrySet()) {
            chosenVariants.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        json.put("variants", chosenVariants);
        JSONObject chosenAdditions = new JSONObject();
        for (Map.Entry<Integer, TreeSet<Integer>> entry : additions.entrySet()) {
            chosenAdditions.put(String.valueOf(entry.getKey()), new JSONArray(entry.getValue()));
        }
        json.put("additions", chosenAdditions);
        return json;
    }

    /**
     * The selection stored by toJson, for a product of the context's menu; null when the menu
     * has no such product any more. Choices the product no longer offers are dropped.
     */
    public static ProductSelection fromJson(OrderingContext context, JSONObject json) {
        Product product = context.findItem(json.optInt("productId"));
        if (product == null) {
            return null;
        }
        ProductSelection selection = new ProductSelection(context, product);
        JSONObject chosenVariants = json.optJSONObject("variants");
        if (chosenVariants != null) {
            for (VariantGroup group : product.getVariantGroups().getItems()) {
                int variantId = chosenVariants.optInt(String.valueOf(group.getId()), -1);
                if (group.findVariant(variantId) != null) {
                    selection.variants.put(group.getId(), variantId);
                }
            }
        }
        JSONObject chosenAdditions = json.optJSONObject("additions");
        if (chosenAdditions != null) {
            for (AdditionGroup group : product.getAdditionGroups().getItems()) {
                JSONArray ids = chosenAdditions.optJSONArray(String.valueOf(group.getId()));
                if (ids == null) {
                    continue;
                }
                TreeSet<Integer> chosen = new TreeSet<>();
                for (int i = 0; i < ids.length(); i++) {
                    if (group.findAddition(ids.optInt(i)) != null) {
                        chosen.add(ids.optInt(i));
                    }
                }
                if (!chosen.isEmpty()) {
                    selection.additions.put(group.getId(), chosen);
                }
            }
        }
        return selection;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductSelection)) {
            return false;
        }
        ProductSelection other = (ProductSelection) o;
        return product.getId() == other.product.getId()
                && variants.equals(other.variants)
                && additions.equals(other.additions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product.getId(), variants, additions);
    }

    /**
     * The chosen options as one line of text.
     */
    public class Options {

        /**
         * The chosen variants, then additions, joined by ", ": e.g. "Large, Extra cheese". Empty
         * when nothing is chosen.
         */
        public CharSequence getSummary() {
            StringBuilder summary = new StringBuilder();
            for (VariantGroup group : product.getVariantGroups().getItems()) {
                Variant variant = getSelectedVariant(group);
                if (variant != null) {
                    append(summary, variant.getName());
                }
            }
            for (AdditionGroup group : product.getAdditionGroups().getItems()) {
                for (Addition addition : group.getAdditions()) {
                    if (isSelected(group, addition)) {
                        append(summary, addition.getName());
                    }
                }
            }
            return summary.toString();
        }

        private void append(StringBuilder summary, String text) {
            if (summary.length() > 0) {
                summary.append(", ");
            }
            summary.append(text);
        }
    }
}
