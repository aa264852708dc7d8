package com.fenvaza.mallcomm.features.food.ordering.items;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.commerce.pricing.Price;
import com.fenvaza.mallcomm.feed.Row;

import java.util.function.Supplier;

/**
 * A labelled amount of an order summary ("Subtotal", "Delivery", "Total"...). refresh() reads the
 * amount again, e.g. after the dispatch or discount changed.
 */
public class FoodOrderSummaryValueItem implements Row {
    private final int id;
    private final String label;
    private final Supplier<Price> amount;
    private final boolean total;
    private final MutableLiveData<String> value = new MutableLiveData<>();

    public FoodOrderSummaryValueItem(int id, String label, Supplier<Price> amount, boolean total) {
        this.id = id;
        this.label = label;
        this.amount = amount;
        this.total = total;
        this.value.setValue(amount.get().getFormatted());
    }

    public String getLabel() {
        return label;
    }

    public LiveData<String> getValue() {
        return value;
    }

    /**
     * Whether this is the total, shown in bold.
     */
    public boolean isTotal() {
        return total;
    }

    public void refresh() {
        value.postValue(amount.get().getFormatted());
    }

    @Override
    public int getId() {
        return id;
    }
}
