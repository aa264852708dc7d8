/*
 * Wraps one payment method as a row; choose() passes that method to the callback given at
 * construction, so its owner learns which method was picked.
 */
package com.fenvaza.mallcomm.features.food.ordering.items;

import com.fenvaza.mallcomm.callbacks.Callback;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.ordering.OrderingApi;

/**
 * A way to pay (card, BLIK...) on the payment screen; choosing it starts the payment.
 */
public class FoodPaymentOptionItem implements Row {
    private final OrderingApi.Payments.Method method;
    private final Callback<OrderingApi.Payments.Method> onChosen;

    public FoodPaymentOptionItem(OrderingApi.Payments.Method method, Callback<OrderingApi.Payments.Method> onChosen) {
        this.method = method;
        this.onChosen = onChosen;
    }

    public OrderingApi.Payments.Method getMethod() {
        return method;
    }

    public String getName() {
        return method.getName();
    }

    public void choose() {
        // Each call passes the same stored method, so repeated taps call the callback again.
        onChosen.onResult(method);
    }

    @Override
    public int getId() {
        // The row id is the hash of the method's id, so methods whose ids hash alike share a row
        // id.
        return method.getId().hashCode();
    }
}
