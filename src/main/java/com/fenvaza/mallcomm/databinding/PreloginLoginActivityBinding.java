/*
 * Gathers the login screen's views: the remember-details switch and its button, the continue
 * button, the forgotten-password and register links, the about button and the policy footer. It
 * also holds two included fields, email and password, each resolved once from the root in the
 * constructor.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.prelogin_login_activity, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel);
 * included field layouts: emailField = fields.fieldsMap["email"], passwordField = fields.fieldsMap["password"].
 */
public class PreloginLoginActivityBinding extends FieldsScreenBinding {
  public final View button_remember_my_details;
  /**
   * An AppCompat switch widget that holds the remember-my-details choice.
   */
  public final SwitchCompat switch_remember_my_details;
  public final Button prelogin_continue;
  public final TextView prelogin_forgotten_password;
  public final TextView prelogin_register;
  public final TextView prelogin_about_button;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;
  @Nullable
  public final PreloginFieldBinding emailField;
  /**
   * The password include has its own binding type, which adds the visibility toggle.
   */
  @Nullable
  public final PreloginFieldPasswordBinding passwordField;

  /**
   * All lookups run once here. findViewById returns null for an id the root lacks, so any view
   * field may be null.
   */
  public PreloginLoginActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.button_remember_my_details = root.findViewById(R.id.button_remember_my_details);
    this.switch_remember_my_details = root.findViewById(R.id.switch_remember_my_details);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    this.prelogin_forgotten_password = root.findViewById(R.id.prelogin_forgotten_password);
    this.prelogin_register = root.findViewById(R.id.prelogin_register);
    this.prelogin_about_button = root.findViewById(R.id.prelogin_about_button);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
    // Includes are resolved both by view id and by field name, and either result may be null.
    this.emailField = includeByName(R.id.prelogin_email_field, "email");
    this.passwordField = includeByName(R.id.prelogin_password_field, "password");
  }
}
