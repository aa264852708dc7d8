/*
 * Shows a HeaderRow's label in a single text view. There is no click handling and no visibility
 * logic.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_header: variable "item" (BR.item) is the HeaderRow. */
public class ItemAwardsHeaderBinding extends ItemBinding<HeaderRow> {
  public final TextView label;

  public ItemAwardsHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, HeaderRow.class);
    this.label = root.findViewById(R.id.awards_label);
  }

  @Override
  protected void bind(HeaderRow item) {
    setText(label, item.getLabel());
  }
}
