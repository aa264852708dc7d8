/*
 * Shows a SelectableRow as a person's name with a checkbox. Selection is read through observe from
 * the row's selected LiveData. The checkbox and the row's own selected state both follow it, and a
 * tap goes to the row's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.SelectableRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection_row: variable "item" (BR.item) is the SelectableRow. */
public class ItemAwardsPersonSelectionRowBinding extends ItemBinding<SelectableRow> {
  public final TextView name;
  public final CheckBox selected;

  public ItemAwardsPersonSelectionRowBinding(DataBindingComponent component, View root) {
    super(component, root, SelectableRow.class);
    this.name = root.findViewById(R.id.awards_name);
    this.selected = root.findViewById(R.id.awards_selected);
  }

  @Override
  protected void bind(SelectableRow item) {
    // getItem must be non-null, since its name is read directly with no check.
    setText(name, item.getItem().getName());
    // A null selected value counts as unselected through Boolean.TRUE.equals, so a row whose value
    // is not yet set shows unchecked.
    boolean isSelected = Boolean.TRUE.equals(observe(item.getSelectedLiveData()));
    selected.setChecked(isSelected);
    getRoot().setSelected(isSelected);
    getRoot().setOnClickListener(item::onClick);
  }
}
