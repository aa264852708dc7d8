package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.ToggleImageView;
import com.mallcommapp.simon.R;

/** Binding of R.layout.prelogin_field_password, as the data-binding compiler would generate it: variable "field" (see FieldLayoutBinding). */
public class PreloginFieldPasswordBinding extends FieldLayoutBinding {
  public final ToggleImageView password_visibility;

  public PreloginFieldPasswordBinding(DataBindingComponent component, View[] roots) {
    super(component, roots[0]);
    this.password_visibility = roots[0].findViewById(R.id.password_visibility);
  }
}
