/*
 * Shows one label and value pair of an order summary, such as a subtotal or the total. The value
 * is read through observe and the label is read directly; on the total row both texts are drawn in
 * bold.
 */
package com.fenvaza.mallcomm.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryValueItem;

/** Binding of R.layout.item_food_order_summary_value: variable "item" (BR.item) is the FoodOrderSummaryValueItem. */
public class ItemFoodOrderSummaryValueBinding extends FoodItemBinding<FoodOrderSummaryValueItem> {
  public final TextView foodLabel;
  public final TextView foodValue;

  public ItemFoodOrderSummaryValueBinding(DataBindingComponent component, View root) {
    super(component, root, FoodOrderSummaryValueItem.class);
    this.foodLabel = root.findViewById(R.id.food_label);
    this.foodValue = root.findViewById(R.id.food_value);
  }

  @Override
  protected void bind(FoodOrderSummaryValueItem item) {
    setText(foodLabel, item.getLabel());
    setText(foodValue, observe(item.getValue()));
    // Both weights are set on every bind, so a reused row goes back to normal weight when its item
    // is not the total.
    setBold(foodLabel, item.isTotal());
    setBold(foodValue, item.isTotal());
  }

  /**
   * A missing view is skipped. A null typeface with a style makes TextView use the default
   * typeface in that style, so any custom font from the layout is replaced; bold true gives the
   * default bold face.
   */
  private static void setBold(TextView view, boolean bold) {
    if (view != null) {
      view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
  }
}
