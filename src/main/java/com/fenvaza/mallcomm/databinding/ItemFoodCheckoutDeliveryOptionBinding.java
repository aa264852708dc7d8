/*
 * Presents the collect-or-delivery choice from a ShippingViewModel. The observed isDelivery flag
 * decides which radio is checked and whether the address line and its edit button appear. Taps on
 * either radio or on the edit button call back into the model. After all views are set, a static
 * ShippingViewModel helper aligns the price widths across the root.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.ShippingViewModel;

/**
 * Binding of R.layout.item_food_checkout_delivery_option: variable "item" (BR.item) is the
 * ShippingViewModel. Collect or delivery with their prices; for delivery the address summary and
 * the button that opens the address dialog.
 */
public class ItemFoodCheckoutDeliveryOptionBinding extends FoodItemBinding<ShippingViewModel> {
  public final RadioButton foodCollect;
  public final TextView collectionPrice;
  public final RadioButton foodDelivery;
  public final TextView deliveryPrice;
  public final TextView foodAddress;
  public final Button foodEditAddress;

  public ItemFoodCheckoutDeliveryOptionBinding(DataBindingComponent component, View root) {
    super(component, root, ShippingViewModel.class);
    this.foodCollect = root.findViewById(R.id.food_collect);
    this.collectionPrice = root.findViewById(R.id.collection_price);
    this.foodDelivery = root.findViewById(R.id.food_delivery);
    this.deliveryPrice = root.findViewById(R.id.delivery_price);
    this.foodAddress = root.findViewById(R.id.food_address);
    this.foodEditAddress = root.findViewById(R.id.food_edit_address);
  }

  @Override
  protected void bind(ShippingViewModel item) {
    // Null counts as not delivery, so collect is checked until the model reports otherwise.
    boolean delivery = Boolean.TRUE.equals(observe(item.getIsDelivery()));
    foodCollect.setChecked(!delivery);
    foodDelivery.setChecked(delivery);
    setText(collectionPrice, observe(item.getCollectionPrice()));
    setText(deliveryPrice, observe(item.getDeliveryPrice()));
    CharSequence address = observe(item.getAddressSummary());
    setText(foodAddress, address);
    // The address shows only for delivery with a non-empty summary. For example, delivery with an
    // empty summary hides the address line but still shows the edit button.
    setVisible(foodAddress, delivery && address != null && address.length() > 0);
    setVisible(foodEditAddress, delivery);
    foodCollect.setOnClickListener(v -> item.selectCollect());
    foodDelivery.setOnClickListener(v -> item.selectDelivery());
    foodEditAddress.setOnClickListener(v -> item.showAddressDialog());
    // The root is cast to ViewGroup, so a layout whose root is not a ViewGroup throws
    // ClassCastException here.
    ShippingViewModel.alignPriceWidths((ViewGroup) getRoot(), item);
  }
}
