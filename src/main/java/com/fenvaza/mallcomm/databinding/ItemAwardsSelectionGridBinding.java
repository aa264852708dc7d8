/*
 * Binds an EmptyItem to the selection grid layout. There are no view fields, and bind changes
 * nothing.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.EmptyItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_selection_grid: variable "item" (BR.item) is the EmptyItem. */
public class ItemAwardsSelectionGridBinding extends ItemBinding<EmptyItem> {

  public ItemAwardsSelectionGridBinding(DataBindingComponent component, View root) {
    super(component, root, EmptyItem.class);
  }

  /**
   * Whatever the grid shows comes from the layout alone, since the item sets no text and no click.
   */
  @Override
  protected void bind(EmptyItem item) {
  }
}
