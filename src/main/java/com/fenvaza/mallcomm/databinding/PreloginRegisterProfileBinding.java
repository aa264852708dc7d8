/*
 * Holds the views of the profile registration step: a bottom text block, the footer links and five
 * included fields. Four of the fields are matched by key in the fields map, and the last one by
 * its position in the fields list.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.prelogin_register_profile, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel);
 * included field layouts: emailField = fields.fieldsMap["email"], firstnameField = fields.fieldsMap["firstname"], lastnameField = fields.fieldsMap["lastname"], phoneField = fields.fieldsMap["phone"], optionalField = fields.fieldsList[4].
 */
public class PreloginRegisterProfileBinding extends FieldsScreenBinding {
  @Nullable
  public final ActionBarView action_bar_view;
  public final TextView prelogin_register_bottom_text_block;
  public final Button prelogin_continue;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;
  @Nullable
  public final PreloginFieldBinding emailField;
  @Nullable
  public final PreloginFieldBinding firstnameField;
  @Nullable
  public final PreloginFieldBinding lastnameField;
  @Nullable
  public final PreloginFieldPhoneBinding phoneField;
  @Nullable
  public final PreloginFieldBinding optionalField;

  public PreloginRegisterProfileBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.action_bar_view = root.findViewById(R.id.action_bar_view);
    this.prelogin_register_bottom_text_block = root.findViewById(R.id.prelogin_register_bottom_text_block);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
    // Email, first name and last name use the plain field layout. Phone uses its own phone layout,
    // so its key must point to a field that suits that layout.
    this.emailField = includeByName(R.id.prelogin_email_field, "email");
    this.firstnameField = includeByName(R.id.prelogin_firstname_field, "firstname");
    this.lastnameField = includeByName(R.id.prelogin_lastname_field, "lastname");
    this.phoneField = includeByName(R.id.prelogin_phone_field, "phone");
    // Matched by position, not by key: whatever field sits fifth in the fields list (index 4) is
    // shown here. Reordering or shortening that list changes which field this include shows.
    this.optionalField = includeByIndex(R.id.prelogin_optional_field, 4);
  }
}
