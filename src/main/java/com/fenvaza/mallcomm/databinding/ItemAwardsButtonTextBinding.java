/*
 * Shows a DefaultActionItem with the shared award-button logic. Label, style, click and hiding all
 * work as for an ActionButtonItem, and any style insets are applied as padding on this row's root.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.DefaultActionItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_button_text: variable "item" (BR.item) is the DefaultActionItem. */
public class ItemAwardsButtonTextBinding extends ItemBinding<DefaultActionItem> {
  public final Button button;

  public ItemAwardsButtonTextBinding(DataBindingComponent component, View root) {
    super(component, root, DefaultActionItem.class);
    this.button = root.findViewById(R.id.awards_button);
  }

  @Override
  protected void bind(DefaultActionItem item) {
    ItemAwardsButtonBinding.bindButton(getRoot(), button, item);
  }
}
