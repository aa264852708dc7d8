package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of R.layout.profile_field_selection, as the data-binding compiler would generate it: variable "field" (see FieldLayoutBinding). */
public class ProfileFieldSelectionBinding extends FieldLayoutBinding {
  public ProfileFieldSelectionBinding(DataBindingComponent component, View[] roots) {
    super(component, roots[0]);
  }
}
