/*
 * Lets the user enter a discount code in a dialog and checks it with DiscountCodeRequest. An
 * accepted discount is stored on the basket's order details. The current discount and whether one
 * is applied are exposed as LiveData. discount is the source value, and an observer kept for the
 * object's lifetime turns each change into applied, so only discount ever needs posting.
 * showDialog wires the buttons, submitCode sends the request, and onCodeChecked handles the reply.
 */
package com.fenvaza.mallcomm.checkout.cart;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.discount.Discount;
import com.fenvaza.mallcomm.commerce.shop.ordering.requests.DiscountCodeRequest;
import com.fenvaza.mallcomm.dialogs.DialogUtils;

public class DiscountCodeViewModel extends OrderingViewModel {

    private final MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private final MutableLiveData<Discount> discount = new MutableLiveData<>();

    /**
     * Spaces are removed anywhere in the input, so "AB 12 C" is sent as "AB12C". Empty or
     * all-space input sends nothing and leaves the dialog open. Any exception while starting the
     * request is logged instead of escaping the click handler.
     */
    private void submitCode(EditText fieldView, Dialog dialog, TextView tvError, View ignored) {
        try {

            final String code = fieldView.getText().toString().replace(" ", "");
            if (code.length() > 0) {
                DiscountCodeRequest.validate(getOrderingContext(), code)
                    .then(v -> onCodeChecked(dialog, tvError, v));
            }
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }

    private void onDiscountChanged(Discount value) {
        // applied is true whenever a discount object is present and false for null; because it is
        // posted, it reaches observers later on the main thread.
        applied.postValue(value != null);
    }

    private void onCodeChecked(Dialog dialog, TextView tvError, ApiResponse<Discount> response) {
        // On failure the error text is shown and the dialog stays open for another attempt.
        if (response.isSuccessful()) {
            // add the discount to the basket
            Discount discount = response.getData();
            getOrderingContext().getBasket().getOrderDetails().setDiscount(discount);

            // close the dialog
            dialog.cancel();
            dialog.dismiss();
        } else {
            tvError.setText(R.string.ordering_discount_error);
        }
        // Posted in both branches, so discount and applied follow whatever the basket now holds,
        // whether or not the code was accepted.
        discount.postValue(getOrderingContext().getBasket().getOrderDetails().getDiscount());
    }

    public DiscountCodeViewModel(OrderingContext context) {
        super(context);
        // The observer is attached before the first setValue, so the basket's existing discount
        // also drives applied; it is never removed.
        discount.observeForever(v -> onDiscountChanged(v));
        discount.setValue(context.getBasket().getOrderDetails().getDiscount());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null && DiscountCodeViewModel.class == o.getClass()) {
            DiscountCodeViewModel that = (DiscountCodeViewModel) o;
            // equals and hashCode both use the current values of applied and discount, so two
            // instances compare equal when they show the same state, and the result changes as
            // those values change.
            return  ObjectsCompat.equals(applied.getValue(), that.getApplied().getValue())
                    &&  ObjectsCompat.equals(discount.getValue(), that.discount.getValue());
        }
        return false;
    }

    public void showDialog() {
        // Nothing is shown when no MainActivity instance is available.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            Dialog dialog = DialogUtils.createDialog(mainActivity);
            // Back presses and outside touches are disabled, so the dialog closes only through the
            // submit or cancel buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View dialogView = DialogUtils.inflateView(mainActivity, dialog, R.layout.dialog_discount_code);

            EditText fieldView = dialogView.findViewById(R.id.edit_code);
            TextView tvError = dialogView.findViewById(R.id.text_error);

            View submitButton = dialogView.findViewById(R.id.button_submit);
            submitButton.setOnClickListener(v -> submitCode(fieldView, dialog, tvError, v));
            View cancelButton = dialogView.findViewById(R.id.button_cancel);
            cancelButton.setOnClickListener(v -> {
                dialog.cancel();
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(applied.getValue(), discount.getValue());
    }

    public LiveData<Discount> getDiscount() {
        return discount;
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    @Override
    public int getLineId() {
        return 0;
    }

}
