/*
 * Binds the pay button of a FoodCheckoutGoToPayItem so a tap calls the item's proceed step. No
 * text is bound for this row.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodCheckoutGoToPayItem;

/** Binding of R.layout.item_food_checkout_go_to_pay: variable "item" (BR.item) is the FoodCheckoutGoToPayItem. */
public class ItemFoodCheckoutGoToPayBinding extends FoodItemBinding<FoodCheckoutGoToPayItem> {
  public final Button foodPay;

  public ItemFoodCheckoutGoToPayBinding(DataBindingComponent component, View root) {
    super(component, root, FoodCheckoutGoToPayItem.class);
    this.foodPay = root.findViewById(R.id.food_pay);
  }

  @Override
  protected void bind(FoodCheckoutGoToPayItem item) {
    // The listener is replaced on each bind, so a reused row acts for the item it currently holds.
    foodPay.setOnClickListener(v -> item.proceed());
  }
}
