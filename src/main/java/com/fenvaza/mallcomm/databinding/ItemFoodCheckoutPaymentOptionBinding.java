/*
 * Shows one payment option's name and makes the whole row choose that option when tapped.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodPaymentOptionItem;

/** Binding of R.layout.item_food_checkout_payment_option: variable "item" (BR.item) is the FoodPaymentOptionItem. */
public class ItemFoodCheckoutPaymentOptionBinding extends FoodItemBinding<FoodPaymentOptionItem> {
  public final TextView foodName;

  public ItemFoodCheckoutPaymentOptionBinding(DataBindingComponent component, View root) {
    super(component, root, FoodPaymentOptionItem.class);
    this.foodName = root.findViewById(R.id.food_name);
  }

  @Override
  protected void bind(FoodPaymentOptionItem item) {
    setText(foodName, item.getName());
    // The click goes on the root rather than the text, so a tap anywhere in the row counts. It is
    // reset on every bind for reused rows.
    getRoot().setOnClickListener(v -> item.choose());
  }
}
