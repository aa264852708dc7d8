/*
 * Shows a StoreActionButtonItem as one button. The constructor finds the button in the inflated
 * root, and bind writes the item's label onto it and sends the button's clicks to the item's
 * perform method.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StoreActionButtonItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_action_button, as the data-binding compiler would generate it: a store action button.
 */
public class ItemActionButtonBinding extends FavouriteRowBinding<StoreActionButtonItem> {
  public final Button actionButton;

  public ItemActionButtonBinding(DataBindingComponent component, View root) {
    super(component, root, StoreActionButtonItem.class);
    actionButton = root.findViewById(R.id.action_button);
  }

  @Override
  protected void bind(StoreActionButtonItem model) {
    setText(actionButton, model.getLabel());
    // A view holds a single click listener, so each bind replaces the previous one and a reused
    // row runs only the current model's action.
    actionButton.setOnClickListener(v -> model.perform());
  }
}
