/*
 * Fills one line of a food order summary. The constructor finds four text views once, and bind
 * copies the quantity, description, option text and price from the line item into them. The
 * options view is hidden when the item has no options.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryLineItem;

/** Binding of R.layout.item_food_order_summary_item: variable "item" (BR.item) is the FoodOrderSummaryLineItem. */
public class ItemFoodOrderSummaryItemBinding extends FoodItemBinding<FoodOrderSummaryLineItem> {
  public final TextView foodQuantity;
  public final TextView foodDescription;
  public final TextView foodOptions;
  public final TextView foodPrice;

  public ItemFoodOrderSummaryItemBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderSummaryLineItem.class);
    this.foodQuantity = root.findViewById(R.id.food_quantity);
    this.foodDescription = root.findViewById(R.id.food_description);
    this.foodOptions = root.findViewById(R.id.food_options);
    this.foodPrice = root.findViewById(R.id.food_price);
  }

  @Override
  protected void bind(FoodOrderSummaryLineItem item) {
    setText(foodQuantity, item.getQuantity());
    setText(foodDescription, item.getDescription());
    setText(foodOptions, item.getOptions());
    // Visibility is set on every bind, so a reused view that showed options for an earlier item is
    // hidden again when this item's options are empty: "" hides it, while "Large, extra cheese"
    // shows it.
    setVisible(foodOptions, !item.getOptions().isEmpty());
    setText(foodPrice, item.getPrice());
  }
}
