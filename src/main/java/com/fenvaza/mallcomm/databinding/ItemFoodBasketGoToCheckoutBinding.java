/*
 * Wires the go-to-checkout button to a PromptViewModel held in this binding. Setting the model
 * requests a rebind, and each rebind enables the button and attaches its tap handler only while a
 * model is present.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.checkout.cart.PromptViewModel;

/**
 * Binding of R.layout.item_food_basket_go_to_checkout: variable "checkoutViewModel" (also "item",
 * BR.item, when the layout is a row) is the PromptViewModel; the button asks it to go to checkout.
 */
public class ItemFoodBasketGoToCheckoutBinding extends ViewDataBinding {
  public final Button foodCheckout;
  /**
   * Set directly or through setVariable with BR.item. Null is allowed and leaves the button
   * disabled with no listener.
   */
  private PromptViewModel checkoutViewModel;

  public ItemFoodBasketGoToCheckoutBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.foodCheckout = root.findViewById(R.id.food_checkout);
  }

  public PromptViewModel getCheckoutViewModel() {
    return checkoutViewModel;
  }

  public void setCheckoutViewModel(PromptViewModel checkoutViewModel) {
    this.checkoutViewModel = checkoutViewModel;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Null passes the check so the row can be cleared. Any other type is refused with false.
    if (variableId == BR.item && (value == null || value instanceof PromptViewModel)) {
      setCheckoutViewModel((PromptViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copied into a local so the click lambda keeps the model seen at bind time, even if a later
    // set replaces the field.
    PromptViewModel prompt = checkoutViewModel;
    foodCheckout.setEnabled(prompt != null);
    foodCheckout.setOnClickListener(prompt == null ? null : v -> prompt.ask());
  }
}
