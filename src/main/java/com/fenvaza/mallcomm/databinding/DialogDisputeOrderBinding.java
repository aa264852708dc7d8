/*
 * Shows the dispute dialog's question with the order's number filled in, and exposes the message
 * field, error text and buttons for the screen to wire up. The subtitle is rebuilt on the next
 * binding pass after each setOrderKey call.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.dialog_dispute_order: variable "orderKey", the number of the order the
 * problem is reported for, shown in the dialog's question.
 */
public class DialogDisputeOrderBinding extends ViewDataBinding {
  public final TextView textSubtitle;
  public final EditText editMessage;
  public final TextView textError;
  public final Button buttonSubmit;
  public final Button buttonCancel;
  private String orderKey;

  public DialogDisputeOrderBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.textSubtitle = root.findViewById(R.id.text_subtitle);
    this.editMessage = root.findViewById(R.id.edit_message);
    this.textError = root.findViewById(R.id.text_error);
    this.buttonSubmit = root.findViewById(R.id.button_submit);
    this.buttonCancel = root.findViewById(R.id.button_cancel);
  }

  public String getOrderKey() {
    return orderKey;
  }

  public void setOrderKey(String orderKey) {
    this.orderKey = orderKey;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Every variable id is refused, so the order key reaches this binding only through
    // setOrderKey.
    return false;
  }

  @Override
  protected void executeBindings() {
    // A null key is passed as an empty string, so the formatted question gets an empty number
    // instead of the text "null".
    textSubtitle.setText(getRoot().getContext().getString(R.string.ordering_dispute_hint, orderKey != null ? orderKey : ""));
  }
}
