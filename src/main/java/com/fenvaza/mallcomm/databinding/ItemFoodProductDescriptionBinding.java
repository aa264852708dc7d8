/*
 * Shows a product's description under its header, taking both the text and its visibility from the
 * ProductHeaderViewModel.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.ProductHeaderViewModel;

/** Binding of R.layout.item_food_product_description: variable "item" (BR.item) is the ProductHeaderViewModel. */
public class ItemFoodProductDescriptionBinding extends FoodItemBinding<ProductHeaderViewModel> {
  public final TextView foodDescription;

  public ItemFoodProductDescriptionBinding(DataBindingComponent component, View root) {
    super(component, root, ProductHeaderViewModel.class);
    this.foodDescription = root.findViewById(R.id.food_description);
  }

  @Override
  protected void bind(ProductHeaderViewModel item) {
    setText(foodDescription, item.getDescription());
    // Visibility depends on hasDescription rather than on the text being empty, and it is set
    // afresh on every bind for a reused view.
    setVisible(foodDescription, item.hasDescription());
  }
}
