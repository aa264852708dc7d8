/*
 * Row model that lets the customer report a problem with one order. showDialog builds a dialog
 * from the dispute layout and checks the typed message. It sends the message with the order key
 * through the ordering API, then either closes the dialog with a toast or shows the server's error
 * inside the dialog.
 */
package com.fenvaza.mallcomm.features.food.ordering.items;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.databinding.DialogDisputeOrderBinding;
import com.fenvaza.mallcomm.dialogs.DialogUtils;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.ordering.OrderingApi;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * "Report a problem with this order": a dialog for the customer's message, sent to the server
 * with the order's number.
 */
public class FoodOrderDisputeItem implements Row {
    private final OrderingContext context;
    private final String orderKey;

    public FoodOrderDisputeItem(OrderingContext context, String orderKey) {
        this.context = context;
        this.orderKey = orderKey;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void showDialog() {
        MainActivity activity = MainActivity.getInstance();
        // With no current main activity there is nothing to host the dialog, so the call does
        // nothing.
        if (activity == null) {
            return;
        }
        Dialog dialog = DialogUtils.createDialog(activity);
        DialogDisputeOrderBinding binding = DialogUtils.inflateBinding(activity, dialog, R.layout.dialog_dispute_order);
        // Passes the order key to the layout's binding so the dialog can show which order the
        // report is about.
        binding.setOrderKey(orderKey);
        View root = binding.getRoot();
        EditText message = root.findViewById(R.id.edit_message);
        TextView error = root.findViewById(R.id.text_error);
        root.findViewById(R.id.button_cancel).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.button_submit).setOnClickListener(v -> {
            String text = message.getText().toString().trim();
            // A message that is empty after trimming, such as only spaces, shows the error text
            // and sends no request. The dialog stays open.
            if (text.isEmpty()) {
                error.setText(R.string.ordering_dispute_empty);
                return;
            }
            // The request runs asynchronously. On success the dialog closes and the toast goes
            // through the ordering context. On failure the server's message takes the error slot
            // and the dialog stays open, so the user can edit and submit again.
            OrderingApi.Orders.dispute(orderKey, text).then(response -> {
                if (response.isSuccess()) {
                    dialog.dismiss();
                    context.showSuccessToast(activity.getString(R.string.ordering_dispute_sent));
                } else {
                    error.setText(response.getErrorMessage());
                }
            });
        });
        dialog.show();
    }

    @Override
    public int getId() {
        return 7;
    }
}
