/*
 * Makes the dispute button of an order open the FoodOrderDisputeItem's dialog. No text is bound.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderDisputeItem;

/** Binding of R.layout.item_food_order_dispute: variable "item" (BR.item) is the FoodOrderDisputeItem. */
public class ItemFoodOrderDisputeBinding extends FoodItemBinding<FoodOrderDisputeItem> {
  public final Button foodDispute;

  public ItemFoodOrderDisputeBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderDisputeItem.class);
    this.foodDispute = root.findViewById(R.id.food_dispute);
  }

  @Override
  protected void bind(FoodOrderDisputeItem item) {
    // Set on every bind so the button follows the item currently bound to a reused row.
    foodDispute.setOnClickListener(v -> item.showDialog());
  }
}
