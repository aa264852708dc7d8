/*
 * Backs one variant row: its name, the price it adds, whether it is available, and a selected flag
 * kept as LiveData and read from the shared ProductSelection. Each row registers with its
 * GroupViewModel in the constructor. select() asks the group to record the choice, and the group
 * then refreshes every registered row, so only the chosen row reads as selected.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.Variant;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * A variant row of the product details: its name, what it adds to the price, and whether it is the
 * group's choice.
 */
public class VariantViewModel extends OrderingViewModel {
    private final GroupViewModel group;
    private final Variant variant;
    private final MutableLiveData<Boolean> selected = new MutableLiveData<>();

    public VariantViewModel(OrderingContext context, GroupViewModel group, Variant variant) {
        super(context);
        this.group = group;
        this.variant = variant;
        this.selected.setValue(group.getSelection().isSelected(group.getGroup(), variant));
        group.addVariant(this);
    }

    public Variant getVariant() {
        return variant;
    }

    public String getName() {
        return variant.getName();
    }

    /**
     * What the variant adds, e.g. "+6,00 zł"; empty when it adds nothing.
     */
    public String getPriceLabel() {
        // A price of 0 gives an empty label rather than a plus sign with a zero amount.
        return variant.getPrice() == 0 ? "" : "+" + getOrderingContext().getPriceFormatter(variant.getPrice()).format();
    }

    public boolean isAvailable() {
        return variant.isAvailable();
    }

    public LiveData<Boolean> getSelected() {
        return selected;
    }

    /**
     * An unavailable variant is ignored here, so it cannot become the group's choice through its
     * row.
     */
    public void select() {
        if (variant.isAvailable()) {
            group.select(this);
        }
    }

    void refresh() {
        selected.setValue(group.getSelection().isSelected(group.getGroup(), variant));
    }

    @Override
    public int getLineId() {
        return 200000 + variant.getId();
    }
}
