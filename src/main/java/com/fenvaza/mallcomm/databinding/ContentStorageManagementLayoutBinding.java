package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.content_storage_management_layout, as the data-binding compiler would generate it. */
public class ContentStorageManagementLayoutBinding extends ViewDataBinding {
  public ContentStorageManagementLayoutBinding(DataBindingComponent component, View root) {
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
