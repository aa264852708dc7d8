/*
 * Clickable item with a type, a label and a click listener, all passed straight to the base item.
 */
package com.fenvaza.mallcomm.selection;

import com.fenvaza.mallcomm.items.views.ClickableItem;

/**
 * A basic list item.
 */
public class ListItem extends ClickableItem {

  public ListItem(int type, String label, ClickListener listener) {
    super(type, label, listener);
  }

}
