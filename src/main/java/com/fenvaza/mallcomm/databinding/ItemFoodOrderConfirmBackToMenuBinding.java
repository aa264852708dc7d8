/*
 * Connects the back-to-menu button of the order-confirmation screen to its item. Apart from that
 * listener, nothing in the row is written.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderConfirmBackToMenuItem;

/** Binding of R.layout.item_food_order_confirm_back_to_menu: variable "item" (BR.item) is the FoodOrderConfirmBackToMenuItem. */
public class ItemFoodOrderConfirmBackToMenuBinding extends FoodItemBinding<FoodOrderConfirmBackToMenuItem> {
  public final Button foodBack;

  public ItemFoodOrderConfirmBackToMenuBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderConfirmBackToMenuItem.class);
    this.foodBack = root.findViewById(R.id.food_back);
  }

  @Override
  protected void bind(FoodOrderConfirmBackToMenuItem item) {
    // The lambda captures the item passed to this bind, so after reuse the button acts for the
    // latest item.
    foodBack.setOnClickListener(v -> item.backToMenu());
  }
}
