/*
 * Shows an AwardSelectItem as a row with a name, an optional subtitle and timestamp, and a
 * checkbox. bind fills the texts, hides the empty optional lines, and reads the item's selected
 * value through observe. The checkbox and the row's own selected state both follow that value, and
 * a tap on the row goes to the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardSelectItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_award_selection_row: variable "item" (BR.item) is the AwardSelectItem. */
public class ItemAwardsAwardSelectionRowBinding extends ItemBinding<AwardSelectItem> {
  public final TextView name;
  public final TextView subtitle;
  public final TextView timestamp;
  public final CheckBox selected;

  public ItemAwardsAwardSelectionRowBinding(DataBindingComponent component, View root) {
    super(component, root, AwardSelectItem.class);
    this.name = root.findViewById(R.id.awards_name);
    this.subtitle = root.findViewById(R.id.awards_subtitle);
    this.timestamp = root.findViewById(R.id.awards_timestamp);
    this.selected = root.findViewById(R.id.awards_selected);
  }

  @Override
  protected void bind(AwardSelectItem item) {
    setText(name, item.getName());
    setText(subtitle, item.getSubtitle());
    setText(timestamp, item.getTimestamp());
    // A subtitle counts as present only when it is non-null and not empty, so a subtitle of ""
    // hides the line even though its text was set just above.
    setVisible(subtitle, item.getSubtitle() != null && !item.getSubtitle().isEmpty());
    setVisible(timestamp, item.getTimestamp() != null && !item.getTimestamp().isEmpty());
    // Boolean.TRUE.equals treats a null selected value as unselected, so a selection that is not
    // yet set shows an unchecked box.
    boolean isSelected = Boolean.TRUE.equals(observe(item.getSelected()));
    selected.setChecked(isSelected);
    // Setting the root's selected flag to the same value keeps the row and its checkbox in one
    // state.
    getRoot().setSelected(isSelected);
    getRoot().setOnClickListener(item::onClick);
  }
}
