/*
 * Binds one product row of a food menu: name, description, price label, dimming when the product
 * is unavailable, and a row tap that opens the product's details.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.ProductPriceViewModel;

/** Binding of R.layout.item_food_product_row: variable "item" (BR.item) is the ProductPriceViewModel. */
public class ItemFoodProductRowBinding extends FoodItemBinding<ProductPriceViewModel> {
  public final TextView foodName;
  public final TextView foodDescription;
  public final TextView foodPrice;

  public ItemFoodProductRowBinding(DataBindingComponent component, View root) {
    super(component, root, ProductPriceViewModel.class);
    this.foodName = root.findViewById(R.id.food_name);
    this.foodDescription = root.findViewById(R.id.food_description);
    this.foodPrice = root.findViewById(R.id.food_price);
  }

  @Override
  protected void bind(ProductPriceViewModel item) {
    setText(foodName, item.getName());
    setText(foodDescription, item.getDescription());
    // An empty description hides its view; visibility is set again on every bind.
    setVisible(foodDescription, !item.getDescription().isEmpty());
    setText(foodPrice, item.getPriceLabel());
    // All three texts get alpha 1 when the product is available and 0.5 when it is not, so a
    // sold-out product shows at half opacity; resetting to 1 keeps a reused row from staying dim.
    for (TextView text : new TextView[] {foodName, foodDescription, foodPrice}) {
      text.setAlpha(item.isAvailable() ? 1f : 0.5f);
    }
    getRoot().setOnClickListener(v -> item.openDetails());
  }
}
