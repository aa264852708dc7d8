/*
 * Binding for a layout with no variables and no bound expressions; it only keeps the root view.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.item_page_fragment, as the data-binding compiler would generate it. */
public class ItemPageFragmentBinding extends ViewDataBinding {
  public ItemPageFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Returning false reports every variable id as not belonging to this layout.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
