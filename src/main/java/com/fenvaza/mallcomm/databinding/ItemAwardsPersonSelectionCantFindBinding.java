package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.item_awards_person_selection_cant_find, as the data-binding compiler would generate it. */
public class ItemAwardsPersonSelectionCantFindBinding extends ViewDataBinding {
  public ItemAwardsPersonSelectionCantFindBinding(DataBindingComponent component, View root) {
    super(component, root);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
