/*
 * Binds one variant choice of a product as a radio button row: the name, the selected state read
 * through observe, the enabled state from availability, the price label, and a row tap that calls
 * select.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.VariantViewModel;

/** Binding of R.layout.item_food_product_dimension: variable "item" (BR.item) is the VariantViewModel. */
public class ItemFoodProductDimensionBinding extends FoodItemBinding<VariantViewModel> {
  public final RadioButton foodSelected;
  public final TextView foodPrice;

  public ItemFoodProductDimensionBinding(DataBindingComponent component, View root) {
    super(component, root, VariantViewModel.class);
    this.foodSelected = root.findViewById(R.id.food_selected);
    this.foodPrice = root.findViewById(R.id.food_price);
  }

  @Override
  protected void bind(VariantViewModel item) {
    foodSelected.setText(item.getName());
    // A null selected value counts as not selected.
    foodSelected.setChecked(Boolean.TRUE.equals(observe(item.getSelected())));
    // Only the radio button is disabled for an unavailable variant; the row's click listener below
    // is set either way.
    foodSelected.setEnabled(item.isAvailable());
    setText(foodPrice, item.getPriceLabel());
    getRoot().setOnClickListener(v -> item.select());
  }
}
