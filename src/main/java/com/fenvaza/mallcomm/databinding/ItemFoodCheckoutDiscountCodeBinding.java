/*
 * Shows either the applied discount's description or an add-discount prompt, from a
 * DiscountCodeViewModel. A tap anywhere on the row opens the model's discount dialog.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.DiscountCodeViewModel;

/** Binding of R.layout.item_food_checkout_discount_code: variable "item" (BR.item) is the DiscountCodeViewModel. */
public class ItemFoodCheckoutDiscountCodeBinding extends FoodItemBinding<DiscountCodeViewModel> {
  public final TextView foodTitle;
  public final TextView foodDiscount;

  public ItemFoodCheckoutDiscountCodeBinding(DataBindingComponent component, View root) {
    super(component, root, DiscountCodeViewModel.class);
    this.foodTitle = root.findViewById(R.id.food_title);
    this.foodDiscount = root.findViewById(R.id.food_discount);
  }

  @Override
  protected void bind(DiscountCodeViewModel item) {
    com.fenvaza.mallcomm.commerce.shop.ordering.model.discount.Discount discount = observe(item.getDiscount());
    boolean applied = Boolean.TRUE.equals(observe(item.getApplied()));
    // The applied text needs both an explicit true flag and a non-null discount. For example,
    // applied true with a null discount still shows the add prompt.
    setText(foodDiscount, applied && discount != null
        ? getRoot().getContext().getString(R.string.ordering_discount_applied, discount.getDescription())
        : getRoot().getContext().getString(R.string.ordering_discount_add));
    getRoot().setOnClickListener(v -> item.showDialog());
  }
}
