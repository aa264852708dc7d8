/*
 * Binds the heading of a group of variant choices: the group name and the label about whether a
 * choice is required, both copied from the GroupViewModel on every bind.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.GroupViewModel;

/** Binding of R.layout.item_food_product_dimension_group: variable "item" (BR.item) is the GroupViewModel. */
public class ItemFoodProductDimensionGroupBinding extends FoodItemBinding<GroupViewModel> {
  public final TextView foodName;
  public final TextView foodRequired;

  public ItemFoodProductDimensionGroupBinding(DataBindingComponent component, View root) {
    super(component, root, GroupViewModel.class);
    this.foodName = root.findViewById(R.id.food_name);
    this.foodRequired = root.findViewById(R.id.food_required);
  }

  @Override
  protected void bind(GroupViewModel item) {
    setText(foodName, item.getName());
    // The text comes whole from getRequiredLabel; this binding does not choose wording for
    // required and optional groups itself.
    setText(foodRequired, item.getRequiredLabel());
  }
}
