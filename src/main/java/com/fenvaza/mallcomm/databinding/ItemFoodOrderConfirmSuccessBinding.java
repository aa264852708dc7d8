/*
 * Writes the order-confirmation message from a FoodOrderConfirmSuccessItem into the row's single
 * text view. The row has no listeners.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderConfirmSuccessItem;

/** Binding of R.layout.item_food_order_confirm_success: variable "item" (BR.item) is the FoodOrderConfirmSuccessItem. */
public class ItemFoodOrderConfirmSuccessBinding extends FoodItemBinding<FoodOrderConfirmSuccessItem> {
  public final TextView foodMessage;

  public ItemFoodOrderConfirmSuccessBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderConfirmSuccessItem.class);
    // Resolved once. If the layout lacks R.id.food_message, the field stays null.
    this.foodMessage = root.findViewById(R.id.food_message);
  }

  @Override
  protected void bind(FoodOrderConfirmSuccessItem item) {
    setText(foodMessage, item.getMessage());
  }
}
