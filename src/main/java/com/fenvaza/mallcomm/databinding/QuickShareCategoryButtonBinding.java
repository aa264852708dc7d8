/*
 * Binds the quick-share category button layout. The layout has no variables: every variable is
 * declined and no bindings are executed, so the binding only provides its root view.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.quick_share_category_button, as the data-binding compiler would generate it. */
public class QuickShareCategoryButtonBinding extends ViewDataBinding {
  public QuickShareCategoryButtonBinding(DataBindingComponent component, View root) {
    super(component, root);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Returning false tells the data-binding runtime that no variable id belongs to this layout.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
