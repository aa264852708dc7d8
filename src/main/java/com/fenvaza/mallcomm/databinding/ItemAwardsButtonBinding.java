/*
 * Binds an ActionButtonItem to one award button and holds the button logic that the other award
 * bindings reuse. bind passes the row's root as the container, so the style's insets become
 * padding on the whole row. bindButton shows or hides the button, sets its label, background, text
 * colour and click, and pads the container when it has one.
 */
package com.fenvaza.mallcomm.databinding;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_button: variable "item" (BR.item) is the ActionButtonItem. */
public class ItemAwardsButtonBinding extends ItemBinding<ActionButtonItem> {
  public final Button button;

  public ItemAwardsButtonBinding(DataBindingComponent component, View root) {
    super(component, root, ActionButtonItem.class);
    this.button = root.findViewById(R.id.awards_button);
  }

  @Override
  protected void bind(ActionButtonItem item) {
    bindButton(getRoot(), button, item);
  }

  /** An award button: its label, its style's background, text colour and insets, and its click. */
  static void bindButton(View container, TextView button, ActionButtonItem item) {
    // A null item hides the button and drops its click listener, so a reused view does not keep
    // running an earlier item's action.
    if (item == null) {
      button.setVisibility(View.GONE);
      button.setOnClickListener(null);
      return;
    }
    // The button is made visible again because an earlier bind with a null item may have hidden
    // it.
    button.setVisibility(View.VISIBLE);
    button.setText(item.getLabel());
    ActionButtonItem.ButtonStyle style = item.getStyle();
    if (style != null) {
      // A style without a background leaves the button's current background in place.
      if (style.getBackground() != null) {
        button.setBackground(style.getBackground());
      }
      button.setTextColor(style.getTextColor());
      Rect insets = style.getInsets();
      // The footer binding and the empty-list binding pass a null container, so their buttons get
      // no inset padding even when the style gives insets.
      if (insets != null && container != null) {
        container.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      }
    }
    button.setOnClickListener(item::onClick);
  }
}
