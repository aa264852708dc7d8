/*
 * Shows the payment-complete title and message from a FoodPaymentCompleteItem, and hides the
 * message line when the message is empty.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodPaymentCompleteItem;

/** Binding of R.layout.item_food_checkout_payment_complete: variable "item" (BR.item) is the FoodPaymentCompleteItem. */
public class ItemFoodCheckoutPaymentCompleteBinding extends FoodItemBinding<FoodPaymentCompleteItem> {
  public final TextView foodTitle;
  public final TextView foodMessage;

  public ItemFoodCheckoutPaymentCompleteBinding(DataBindingComponent component, View root) {
    super(component, root, FoodPaymentCompleteItem.class);
    this.foodTitle = root.findViewById(R.id.food_title);
    this.foodMessage = root.findViewById(R.id.food_message);
  }

  @Override
  protected void bind(FoodPaymentCompleteItem item) {
    setText(foodTitle, item.getTitle());
    setText(foodMessage, item.getMessage());
    // isEmpty is called on getMessage directly, so a null message throws here. An empty string
    // hides the view.
    setVisible(foodMessage, !item.getMessage().isEmpty());
  }
}
