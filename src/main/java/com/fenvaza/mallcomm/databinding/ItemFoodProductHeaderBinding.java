/*
 * Binds a product header: the product name and its price label come from the
 * ProductSummaryViewModel and go into two text views that the constructor finds once.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.ProductSummaryViewModel;

/** Binding of R.layout.item_food_product_header: variable "item" (BR.item) is the ProductSummaryViewModel. */
public class ItemFoodProductHeaderBinding extends FoodItemBinding<ProductSummaryViewModel> {
  public final TextView foodName;
  public final TextView foodPrice;

  public ItemFoodProductHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, ProductSummaryViewModel.class);
    this.foodName = root.findViewById(R.id.food_name);
    this.foodPrice = root.findViewById(R.id.food_price);
  }

  @Override
  protected void bind(ProductSummaryViewModel item) {
    setText(foodName, item.getName());
    // The price is shown as the label it is given; no number is formatted here.
    setText(foodPrice, item.getPriceLabel());
  }
}
