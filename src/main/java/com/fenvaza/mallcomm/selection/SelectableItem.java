/*
 * Item that carries a value and keeps its selected state in LiveData, starting unselected, so
 * bound views follow changes.
 */
package com.fenvaza.mallcomm.selection;

import androidx.lifecycle.MutableLiveData;

/**
 * A list item that can toggle between 'selected' and 'unselected' state.
 */
public class SelectableItem extends ListItem {

  private final String value;
  private MutableLiveData<Boolean> selected = new MutableLiveData<>();

  public SelectableItem(int type, String label, String value, ClickListener listener) {
    super(type, label, listener);
    this.value = value;
    selected.setValue(false);
  }

  public String getValue() {
    return this.value;
  }

  public MutableLiveData<Boolean> getSelectedState() {
    return this.selected;
  }

  public boolean isSelected() {
    Boolean state = this.selected.getValue();
    return state != null && state;
  }

  public SelectableItem setSelected(boolean selected) {
    // Setting the current state again does nothing, so observers are notified only on a real
    // change.
    if (selected != isSelected()) {
      this.selected.setValue(selected);
    }
    return this;
  }

  public SelectableItem toggleSelected() {
    // Unlike setSelected, toggling always sets a new value and so always notifies observers.
    this.selected.setValue(!isSelected());
    return this;
  }
}
