/*
 * Adds the phone layout's country code picker and toggle icon to a field binding.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.ToggleImageView;
import com.hbb20.CountryCodePicker;
import com.mallcommapp.simon.R;

/** Binding of R.layout.prelogin_field_phone, as the data-binding compiler would generate it: variable "field" (see FieldLayoutBinding). */
public class PreloginFieldPhoneBinding extends FieldLayoutBinding {
  /**
   * A widget from the imported country code picker library.
   */
  public final CountryCodePicker prelogin_field_phone_cpp;
  public final ToggleImageView prelogin_field_phone_icon;

  /**
   * Both views are looked up once from the root; a missing id leaves its field null.
   */
  public PreloginFieldPhoneBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.prelogin_field_phone_cpp = root.findViewById(R.id.prelogin_field_phone_cpp);
    this.prelogin_field_phone_icon = root.findViewById(R.id.prelogin_field_phone_icon);
  }
}
