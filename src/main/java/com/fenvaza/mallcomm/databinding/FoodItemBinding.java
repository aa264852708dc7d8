/*
 * Adds a position variable to ItemBinding for the food ordering rows, and checks it only after the
 * base class has declined the id.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.BR;

/** The food ordering rows' ItemBinding, which also takes the row's "position" (BR.position). */
public abstract class FoodItemBinding<T> extends ItemBinding<T> {
  protected int position;

  protected FoodItemBinding(DataBindingComponent component, View root, Class<T> itemType) {
    super(component, root, itemType);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (super.setVariable(variableId, value)) {
      return true;
    }
    // A value for BR.position that is not an Integer is refused with false, and the old position
    // is kept.
    if (variableId == BR.position && value instanceof Integer) {
      position = (Integer) value;
      requestRebind();
      return true;
    }
    return false;
  }
}
