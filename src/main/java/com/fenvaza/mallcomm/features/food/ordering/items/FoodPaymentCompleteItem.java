/*
 * Wraps the outcome of a payment as a list row; the paid flag picks one of two string resources
 * for the title, and the message is kept for display.
 */
package com.fenvaza.mallcomm.features.food.ordering.items;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.feed.Row;

/**
 * The outcome of a payment: paid, or not paid with the payment service's reason.
 */
public class FoodPaymentCompleteItem implements Row {
    private final boolean paid;
    private final String message;

    public FoodPaymentCompleteItem(boolean paid, String message) {
        this.paid = paid;
        // A null message becomes empty, so getMessage never returns null.
        this.message = message == null ? "" : message;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getTitle() {
        return MallcommApplication.getStringResource(paid ? R.string.ordering_payment_complete : R.string.ordering_payment_not_paid);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getId() {
        // Every instance has the id 4, whatever its outcome.
        return 4;
    }
}
