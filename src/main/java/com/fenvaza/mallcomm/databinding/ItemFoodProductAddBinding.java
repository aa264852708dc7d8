/*
 * Binds the add button of a food product. A tap calls the item's addToBasket, and nothing else in
 * the view is set from the item.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodProductAddItem;

/** Binding of R.layout.item_food_product_add: variable "item" (BR.item) is the FoodProductAddItem. */
public class ItemFoodProductAddBinding extends FoodItemBinding<FoodProductAddItem> {
  public final Button foodAdd;

  public ItemFoodProductAddBinding(DataBindingComponent component, View root) {
    super(component, root, FoodProductAddItem.class);
    this.foodAdd = root.findViewById(R.id.food_add);
  }

  @Override
  protected void bind(FoodProductAddItem item) {
    // The listener captures the item of this bind and replaces any earlier listener, so a rebound
    // view never adds an item it used to show.
    foodAdd.setOnClickListener(v -> item.addToBasket());
  }
}
