/*
 * Binds the shipping address dialog both ways. executeBindings copies the ShippingAddress into the
 * input fields, and text watchers added in the constructor copy each edit back into the address.
 * The writingFields flag is raised while the binding writes, so its own setText calls are not
 * echoed back. Validators and pickers are attached on the first pass after a picker is set, and
 * the adaptersAttached flag stops later passes from attaching them again. Both setters run the
 * bindings at once, so the fields match the new values before the setter returns.
 */
package com.fenvaza.mallcomm.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.ShippingViewModel;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;

import java.util.function.Consumer;

/**
 * Binding of R.layout.dialog_shipping_address: variables "address" (the ShippingAddress being
 * edited, bound both ways: the fields show it and typing writes into it) and "picker" (the city and
 * postcode pickers). The fields get their validators and pickers through ShippingViewModel's
 * adapters: name, street, city and phone required, postcode "99-999".
 */
public class DialogShippingAddressBinding extends ViewDataBinding {
  public final TextView textSubtitle;
  public final View fieldContainer;
  public final TextInputLayout inputName;
  public final TextInputLayout inputLine1;
  public final TextInputLayout inputLine2;
  public final TextInputLayout inputCity;
  public final TextInputLayout inputPostcode;
  public final TextInputLayout inputPhone;
  public final TextView textError;
  public final Button buttonSubmit;
  public final Button buttonCancel;
  private ShippingAddress address;
  private ShippingViewModel.AddressPickerHelper picker;
  /**
   * Set on the first pass that has a picker and never cleared, so a later setPicker call does not
   * attach the new picker to the fields.
   */
  private boolean adaptersAttached;
  /**
   * True only while executeBindings runs its show calls; the watchers ignore every text change
   * made in that window.
   */
  private boolean writingFields;

  public DialogShippingAddressBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.textSubtitle = root.findViewById(R.id.text_subtitle);
    this.fieldContainer = root.findViewById(R.id.field_container);
    this.inputName = root.findViewById(R.id.input_name);
    this.inputLine1 = root.findViewById(R.id.input_line1);
    this.inputLine2 = root.findViewById(R.id.input_line2);
    this.inputCity = root.findViewById(R.id.input_city);
    this.inputPostcode = root.findViewById(R.id.input_postcode);
    this.inputPhone = root.findViewById(R.id.input_phone);
    this.textError = root.findViewById(R.id.text_error);
    this.buttonSubmit = root.findViewById(R.id.button_submit);
    this.buttonCancel = root.findViewById(R.id.button_cancel);

    // the reverse half of the two-way bindings: typing writes into the address
    writeBack(inputName, value -> address.setName(value));
    writeBack(inputLine1, value -> address.setLine1(value));
    writeBack(inputLine2, value -> address.setLine2(value));
    // The city field gets no watcher here, so this binding does not write typed city text back
    // into the address.
    writeBack(inputPhone, value -> address.setPhoneNumber(value));
    writeBack(inputPostcode, value -> {
      // a postcode picked from the list keeps its id; anything else was typed
      if (!value.equals(address.getPostalCode())) {
        address.setPostalCode(value);
      }
    });
  }

  private void writeBack(TextInputLayout layout, Consumer<String> setter) {
    EditText edit = layout.getEditText();
    // A layout without an inner EditText gets no watcher, so edits in that field are never written
    // back.
    if (edit == null) {
      return;
    }
    edit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable s) {
        // Edits made before an address is set are dropped; the null check also keeps the setter
        // lambdas, which dereference address, from throwing.
        if (address != null && !writingFields) {
          setter.accept(s.toString());
        }
      }
    });
  }

  public ShippingAddress getAddress() {
    return address;
  }

  public void setAddress(ShippingAddress address) {
    this.address = address;
    requestRebind();
    // Calling executePendingBindings right after requestRebind runs executeBindings now, on the
    // calling thread, instead of on the next frame.
    executePendingBindings();
  }

  public ShippingViewModel.AddressPickerHelper getPicker() {
    return picker;
  }

  public void setPicker(ShippingViewModel.AddressPickerHelper picker) {
    this.picker = picker;
    requestRebind();
    executePendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // No variable id is accepted, so the address and picker reach this binding only through their
    // setters.
    return false;
  }

  private static void show(TextInputLayout layout, String value) {
    EditText edit = layout.getEditText();
    // A null value shows as an empty field, and a field that already holds the same text is not
    // set again, so no text change event fires for it.
    if (edit != null && !edit.getText().toString().equals(value == null ? "" : value)) {
      edit.setText(value == null ? "" : value);
    }
  }

  @Override
  protected void executeBindings() {
    if (address != null) {
      // All six show calls run under the flag, so each setText reaches the watchers while they
      // ignore it; without the flag, showing a value would write it straight back into the
      // address.
      writingFields = true;
      show(inputName, address.getName());
      show(inputLine1, address.getLine1());
      show(inputLine2, address.getLine2());
      show(inputCity, address.getCity());
      show(inputPostcode, address.getPostalCode());
      show(inputPhone, address.getPhoneNumber());
      writingFields = false;
    }
    if (!adaptersAttached && picker != null) {
      adaptersAttached = true;
      // Name, first line, city and phone get the required validator with a null second argument;
      // the second line gets no validator here.
      ShippingViewModel.attachRequiredValidator(inputName, null);
      ShippingViewModel.attachRequiredValidator(inputLine1, null);
      ShippingViewModel.attachRequiredValidator(inputCity, null);
      ShippingViewModel.attachCityPicker(inputCity, picker);
      ShippingViewModel.attachPostcodeValidator(inputPostcode, "99-999");
      ShippingViewModel.attachPostcodePicker(inputPostcode, picker);
      ShippingViewModel.attachRequiredValidator(inputPhone, null);
    }
  }
}
