/*
 * Shows a FieldRow as one label. The label holds the field's toString, or is blank when the row
 * has no field.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.FieldRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection: variable "item" (BR.item) is the FieldRow. */
public class ItemAwardsPersonSelectionBinding extends ItemBinding<FieldRow> {
  public final TextView fieldLabel;

  public ItemAwardsPersonSelectionBinding(DataBindingComponent component, View root) {
    super(component, root, FieldRow.class);
    this.fieldLabel = root.findViewById(R.id.awards_field_label);
  }

  @Override
  protected void bind(FieldRow item) {
    // A null field becomes "" instead of null, so the label is cleared rather than passed a null
    // value.
    setText(fieldLabel, item.getField() != null ? item.getField().toString() : "");
  }
}
