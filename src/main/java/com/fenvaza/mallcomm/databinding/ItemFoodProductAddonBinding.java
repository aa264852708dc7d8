/*
 * Binds one optional add-on of a product: its name on a checkbox, its checked state read through
 * observe, its price label, and a tap on the whole row that calls toggle on the view model.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.AdditionViewModel;

/** Binding of R.layout.item_food_product_addon: variable "item" (BR.item) is the AdditionViewModel. */
public class ItemFoodProductAddonBinding extends FoodItemBinding<AdditionViewModel> {
  public final CheckBox foodChecked;
  public final TextView foodPrice;

  public ItemFoodProductAddonBinding(DataBindingComponent component, View root) {
    super(component, root, AdditionViewModel.class);
    this.foodChecked = root.findViewById(R.id.food_checked);
    this.foodPrice = root.findViewById(R.id.food_price);
  }

  @Override
  protected void bind(AdditionViewModel item) {
    foodChecked.setText(item.getName());
    // Boolean.TRUE.equals makes a null checked value count as unchecked.
    foodChecked.setChecked(Boolean.TRUE.equals(observe(item.getChecked())));
    setText(foodPrice, item.getPriceLabel());
    // The listener is on the root, so a tap anywhere in the row toggles the add-on.
    getRoot().setOnClickListener(v -> item.toggle());
  }
}
