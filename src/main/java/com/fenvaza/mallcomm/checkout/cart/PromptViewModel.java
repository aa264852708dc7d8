package com.fenvaza.mallcomm.checkout.cart;

import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * Checks the dispatch type and continues to checkout when the check passes.
 */
public class PromptViewModel extends OrderingViewModel {

    public PromptViewModel(OrderingContext context) {
        super(context);
    }

    /**
     * Called with the answer from checkDispatchType. False leaves the user where they are, and a
     * null answer would throw when it is unboxed.
     */
    private void onAnswered(Boolean value) {
        if (value) {
            // go to checkout
            getOrderingContext().startCheckout();
        }
    }

    public void ask() {
        getOrderingContext().checkDispatchType(v -> onAnswered(v));
    }

    @Override
    public int getLineId() {
        return 0;
    }

}
