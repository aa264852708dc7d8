package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of R.layout.prelogin_field, as the data-binding compiler would generate it: variable "field" (see FieldLayoutBinding). */
public class PreloginFieldBinding extends FieldLayoutBinding {
  public PreloginFieldBinding(DataBindingComponent component, View[] roots) {
    super(component, roots[0]);
  }
}
