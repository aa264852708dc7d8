package com.fenvaza.mallcomm.selection;

import androidx.lifecycle.n;

/**
 * A list item that can toggle between 'selected' and 'unselected' state.
 */
public class SelectableItem extends ListItem {

  private final String value;
  private n<Boolean> selected = new n<>();

  public SelectableItem(int type, String label, String value, ClickListener listener) {
    super(type, label, listener);
    this.value = value;
    // Starts unselected.
    selected.o(false);
  }

  public String getValue() {
    return this.value;
  }

  public n<Boolean> getSelectedState() {
    return this.selected;
  }

  public boolean isSelected() {
    Boolean b = this.selected.e();
    // A null state counts as unselected.
    return b != null && b;
  }

  public SelectableItem setSelected(boolean b) {
    // Writes only when the value differs; toggleSelected writes on every call.
    if (b != isSelected()) {
      this.selected.o(b);
    }
    return this;
  }

  public SelectableItem toggleSelected() {
    this.selected.o(!isSelected());
    return this;
  }
}
