/*
 * Toggle item built from a type, a label, an initial selected value and a click listener, all
 * passed to the base toggle item.
 */
package com.fenvaza.mallcomm.selection;

import com.fenvaza.mallcomm.items.views.ClickableItem;
import com.fenvaza.mallcomm.items.views.ToggleItem;

/**
 * A toggle item.
 */
public class ToggleListItem extends ToggleItem {

  public ToggleListItem(int type, String label, boolean selectedValue, ClickableItem.ClickListener listener) {
    super(type, label, selectedValue, listener);
  }

}
