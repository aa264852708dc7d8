/*
 * Renders the five price lines of the basket from a PriceBreakdownViewModel. Each line is a string
 * resource label, a colon and the observed value, built by a helper that reads the label through
 * the root view's context.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.PriceBreakdownViewModel;

/** Binding of R.layout.item_food_basket_price_breakdown: variable "item" (BR.item) is the PriceBreakdownViewModel. */
public class ItemFoodBasketPriceBreakdownBinding extends FoodItemBinding<PriceBreakdownViewModel> {
  public final TextView foodSubtotal;
  public final TextView foodFees;
  public final TextView foodTax;
  public final TextView foodDiscount;
  public final TextView foodTotal;

  public ItemFoodBasketPriceBreakdownBinding(DataBindingComponent component, View root) {
    super(component, root, PriceBreakdownViewModel.class);
    this.foodSubtotal = root.findViewById(R.id.food_subtotal);
    this.foodFees = root.findViewById(R.id.food_fees);
    this.foodTax = root.findViewById(R.id.food_tax);
    this.foodDiscount = root.findViewById(R.id.food_discount);
    this.foodTotal = root.findViewById(R.id.food_total);
  }

  @Override
  protected void bind(PriceBreakdownViewModel item) {
    // subtotal, fees, tax, discount and total, each on its own line
    setText(foodSubtotal, line(R.string.ordering_summary_subtotal, observe(item.getSubtotal())));
    setText(foodFees, line(R.string.ordering_summary_fees, observe(item.getFees())));
    setText(foodTax, line(R.string.ordering_summary_tax, observe(item.getTax())));
    setText(foodDiscount, line(R.string.ordering_summary_discount, observe(item.getDiscount())));
    setText(foodTotal, line(R.string.ordering_summary_total, observe(item.getTotal())));
  }

  /**
   * Joins the label and value as "label: value". For example, if the label resource reads Subtotal
   * and the value is 4.50, the result is "Subtotal: 4.50"; a null value gives "Subtotal: " with
   * nothing after the colon.
   */
  private String line(int label, String value) {
    // The resource is looked up on each call rather than cached.
    return getRoot().getContext().getString(label) + ": " + (value != null ? value : "");
  }
}
