/*
 * Binds one tappable category row from a CollectionSwatchViewModel. It shows a swatch colour
 * chosen for this row's position, the name and an optional brand, and a tap opens the details.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.CollectionSwatchViewModel;

/** Binding of R.layout.item_food_category_row: variable "item" (BR.item) is the CollectionSwatchViewModel. */
public class ItemFoodCategoryRowBinding extends FoodItemBinding<CollectionSwatchViewModel> {
  public final View foodSwatch;
  public final TextView foodName;
  public final TextView foodBrand;

  public ItemFoodCategoryRowBinding(DataBindingComponent component, View root) {
    super(component, root, CollectionSwatchViewModel.class);
    this.foodSwatch = root.findViewById(R.id.food_swatch);
    this.foodName = root.findViewById(R.id.food_name);
    this.foodBrand = root.findViewById(R.id.food_brand);
  }

  @Override
  protected void bind(CollectionSwatchViewModel item) {
    // The colour is picked by position rather than read once from the model, so rows sharing one
    // model can show different colours.
    foodSwatch.setBackgroundColor(item.colourAt(position));
    setText(foodName, item.getName());
    setText(foodBrand, item.getBrand());
    setVisible(foodBrand, item.hasBrand());
    // Reset on every bind so a reused row opens the entry it now shows.
    getRoot().setOnClickListener(v -> item.openDetails());
  }
}
