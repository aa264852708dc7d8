/*
 * Shows the store line of an order from a FoodOrderStoreItem's text. The row has one text view and
 * no listeners.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderStoreItem;

/** Binding of R.layout.item_food_order_store: variable "item" (BR.item) is the FoodOrderStoreItem. */
public class ItemFoodOrderStoreBinding extends FoodItemBinding<FoodOrderStoreItem> {
  public final TextView foodStore;

  public ItemFoodOrderStoreBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderStoreItem.class);
    this.foodStore = root.findViewById(R.id.food_store);
  }

  @Override
  protected void bind(FoodOrderStoreItem item) {
    // The text is read again on each bind, so a reused row shows its current item's store.
    setText(foodStore, item.getText());
  }
}
