/*
 * Shows a ValueRow's value in one text view on a label background. Each bind just rewrites that
 * text, and the row has no click handling.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ValueRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_label_background: variable "item" (BR.item) is the ValueRow. */
public class ItemAwardsLabelBackgroundBinding extends ItemBinding<ValueRow> {
  public final TextView value;

  public ItemAwardsLabelBackgroundBinding(DataBindingComponent component, View root) {
    super(component, root, ValueRow.class);
    this.value = root.findViewById(R.id.awards_value);
  }

  @Override
  protected void bind(ValueRow item) {
    setText(value, item.getValue());
  }
}
