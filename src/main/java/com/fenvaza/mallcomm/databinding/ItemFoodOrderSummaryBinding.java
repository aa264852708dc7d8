/*
 * Shows the title of a food order summary as one list row; the constructor finds the title view
 * once, and bind copies the item's title into it on every binding.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryItem;

/** Binding of R.layout.item_food_order_summary: variable "item" (BR.item) is the FoodOrderSummaryItem. */
public class ItemFoodOrderSummaryBinding extends FoodItemBinding<FoodOrderSummaryItem> {
  /**
   * Looked up once by id; it is null if the inflated layout has no view with this id.
   */
  public final TextView foodTitle;

  public ItemFoodOrderSummaryBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderSummaryItem.class);
    this.foodTitle = root.findViewById(R.id.food_title);
  }

  @Override
  protected void bind(FoodOrderSummaryItem item) {
    setText(foodTitle, item.getTitle());
  }
}
