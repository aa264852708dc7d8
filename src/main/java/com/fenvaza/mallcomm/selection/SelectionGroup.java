package com.fenvaza.mallcomm.selection;

import java.util.ArrayList;
import java.util.List;

/**
 * An ItemFilter that filters items by selection.
 * Keeps track of the 'selected' state of a SelectableItem
 */
public abstract class SelectionGroup implements ItemFilter {

  /**
   * Selecting an item does not change selectedValues by itself. The two lists are brought in line
   * only by updateSelection and clearSelection.
   */
  public final List<SelectableItem> items = new ArrayList<>();
  public final List<String> selectedValues = new ArrayList<>();

  /**
   * Base constructor
   */
  public SelectionGroup() {
  }

  /**
   * Add a SelectableItem to this group.
   */
  public void addItem(SelectableItem item) {
    this.items.add(item);
  }

  /**
   * Retrieve the SelectableItem matching a given value.
   * Will return null if an item matching the value cannot be found.
   */
  public SelectableItem findItem(String value) {
    for (SelectableItem item: items) {
      // If several items share a value, the first one added is returned.
      if (androidx.core.util.ObjectsCompat.equals(item.getValue(), value)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Retrieve a list of all selected values.
   */
  public List<String> getSelectedValues() {
    // Returns the group's own list, so changes made by the caller change the group's state.
    return selectedValues;
  }

  /**
   * Find the matching position for a SelectableItem.
   */
  public int getPosition(SelectableItem item) {
    // An item that is not in the group maps to 0, the same position as the first item.
    return Math.max(0, this.items.indexOf(item));
  }

  /**
   * Updates the selectedValues from the selected state of an item.
   */
  public ItemFilter updateSelection(SelectableItem item) {
    // A null item is ignored.
    if (item != null) {
      if (item.isSelected()) {
        // Keeps each value at most once, even when the same item is reported selected repeatedly.
        if (!this.selectedValues.contains(item.getValue())) {
          this.selectedValues.add(item.getValue());
        }
      } else {
        // Removes a single occurrence; the contains check above keeps at most one.
        this.selectedValues.remove(item.getValue());
      }
    }
    return this;
  }

  /**
   * Removes all selected items and sets unselected state.
   */
  public SelectionGroup clearSelection() {
    this.selectedValues.clear();
    for (SelectableItem item: items) {
      item.setSelected(false);
    }
    return this;
  }

}
