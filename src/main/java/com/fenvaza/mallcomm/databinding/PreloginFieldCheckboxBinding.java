package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import android.widget.CheckBox;

import com.mallcommapp.simon.R;

/** Binding of R.layout.prelogin_field_checkbox, as the data-binding compiler would generate it: variable "field" (see FieldLayoutBinding). */
public class PreloginFieldCheckboxBinding extends FieldLayoutBinding {
  public final CheckBox checkBox;

  public PreloginFieldCheckboxBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.checkBox = root.findViewById(R.id.checkBox);
  }
}
