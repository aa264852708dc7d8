/*
 * Fills one order-history row from an OrderHistoryItemViewModel with title, order number, date,
 * status and total. Each value is read from the model once per bind, and the row sets no tap
 * handlers.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.OrderHistoryItemViewModel;

/** Binding of R.layout.item_food_order_row: variable "item" (BR.item) is the OrderHistoryItemViewModel. */
public class ItemFoodOrderRowBinding extends FoodItemBinding<OrderHistoryItemViewModel> {
  public final TextView foodTitle;
  public final TextView foodOrderNumber;
  public final TextView foodDate;
  public final TextView foodStatus;
  public final TextView foodTotal;

  public ItemFoodOrderRowBinding(DataBindingComponent component, View root) {
    super(component, root, OrderHistoryItemViewModel.class);
    this.foodTitle = root.findViewById(R.id.food_title);
    this.foodOrderNumber = root.findViewById(R.id.food_order_number);
    this.foodDate = root.findViewById(R.id.food_date);
    this.foodStatus = root.findViewById(R.id.food_status);
    this.foodTotal = root.findViewById(R.id.food_total);
  }

  @Override
  protected void bind(OrderHistoryItemViewModel item) {
    // These values are read through plain getters each time bind runs, not through observe as the
    // basket rows do.
    setText(foodTitle, item.getTitle());
    setText(foodOrderNumber, item.getOrderNumber());
    setText(foodDate, item.getDate());
    setText(foodStatus, item.getStatus());
    setText(foodTotal, item.getTotal());
  }
}
