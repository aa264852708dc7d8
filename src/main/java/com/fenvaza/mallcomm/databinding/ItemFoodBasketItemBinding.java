/*
 * Shows one basket line from its OrderLineViewModel: description, option summary, quantity and
 * price. It routes the increment, remove and change-option buttons back to that same model.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.OrderLineViewModel;

/** Binding of R.layout.item_food_basket_item: variable "item" (BR.item) is the OrderLineViewModel. */
public class ItemFoodBasketItemBinding extends FoodItemBinding<OrderLineViewModel> {
  public final TextView foodDescription;
  public final TextView foodOptions;
  public final TextView foodQuantity;
  public final TextView foodPrice;
  public final Button foodIncrement;
  public final Button foodRemove;
  public final Button foodChangeOption;

  public ItemFoodBasketItemBinding(DataBindingComponent component, View root) {
    super(component, root, OrderLineViewModel.class);
    this.foodDescription = root.findViewById(R.id.food_description);
    this.foodOptions = root.findViewById(R.id.food_options);
    this.foodQuantity = root.findViewById(R.id.food_quantity);
    this.foodPrice = root.findViewById(R.id.food_price);
    this.foodIncrement = root.findViewById(R.id.food_increment);
    this.foodRemove = root.findViewById(R.id.food_remove);
    this.foodChangeOption = root.findViewById(R.id.food_change_option);
  }

  @Override
  protected void bind(OrderLineViewModel item) {
    setText(foodDescription, item.getDescription());
    // The price summary fills the options line. It is hidden when null or empty, e.g. a line with
    // no options gets an empty summary and the row shrinks.
    CharSequence options = item.getPriceSummary();
    setText(foodOptions, options);
    setVisible(foodOptions, options != null && options.length() > 0);
    // Quantity and price are read through observe, while description and summary are plain getters
    // read on each bind.
    setText(foodQuantity, observe(item.getQuantity()));
    setText(foodPrice, observe(item.getPrice()));
    // Listeners are reattached on every bind, so a reused row acts on the line it now shows rather
    // than the one bound before.
    foodIncrement.setOnClickListener(v -> item.increment());
    foodRemove.setOnClickListener(v -> item.remove());
    foodChangeOption.setOnClickListener(v -> item.changeOption());
  }
}
