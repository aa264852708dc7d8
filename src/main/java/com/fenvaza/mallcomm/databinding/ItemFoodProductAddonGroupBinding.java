/*
 * Binds the heading of a group of add-ons: the group's name and the text for its limit, both set
 * again from the AdditionGroupViewModel on every bind.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.AdditionGroupViewModel;

/** Binding of R.layout.item_food_product_addon_group: variable "item" (BR.item) is the AdditionGroupViewModel. */
public class ItemFoodProductAddonGroupBinding extends FoodItemBinding<AdditionGroupViewModel> {
  public final TextView foodName;
  /**
   * Shows getLimitLabel exactly as given; this binding forms no limit text of its own.
   */
  public final TextView foodLimit;

  public ItemFoodProductAddonGroupBinding(DataBindingComponent component, View root) {
    super(component, root, AdditionGroupViewModel.class);
    this.foodName = root.findViewById(R.id.food_name);
    this.foodLimit = root.findViewById(R.id.food_limit);
  }

  @Override
  protected void bind(AdditionGroupViewModel item) {
    setText(foodName, item.getName());
    setText(foodLimit, item.getLimitLabel());
  }
}
