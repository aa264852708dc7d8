/*
 * Shows a product header from a ProductSwatchViewModel: a colour block, the name, and a brand line
 * that collapses when the model reports no brand.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.ProductSwatchViewModel;

/** Binding of R.layout.item_food_category_header: variable "item" (BR.item) is the ProductSwatchViewModel. */
public class ItemFoodCategoryHeaderBinding extends FoodItemBinding<ProductSwatchViewModel> {
  public final View foodSwatch;
  public final TextView foodName;
  public final TextView foodBrand;

  public ItemFoodCategoryHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, ProductSwatchViewModel.class);
    this.foodSwatch = root.findViewById(R.id.food_swatch);
    this.foodName = root.findViewById(R.id.food_name);
    this.foodBrand = root.findViewById(R.id.food_brand);
  }

  @Override
  protected void bind(ProductSwatchViewModel item) {
    // The colour comes from the model's current colour, not from the row's position as in the
    // category rows.
    foodSwatch.setBackgroundColor(item.currentColour());
    setText(foodName, item.getName());
    setText(foodBrand, item.getBrand());
    // Visibility follows hasBrand rather than whether the brand text is empty.
    setVisible(foodBrand, item.hasBrand());
  }
}
