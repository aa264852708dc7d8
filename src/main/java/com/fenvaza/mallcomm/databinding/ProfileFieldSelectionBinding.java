package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.profile_field_selection, as the data-binding compiler would generate it. */
public class ProfileFieldSelectionBinding extends ViewDataBinding {
  public ProfileFieldSelectionBinding(DataBindingComponent component, View[] roots) {
    super(component, roots[0]);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
