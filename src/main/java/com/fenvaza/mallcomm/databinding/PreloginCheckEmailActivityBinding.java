/*
 * Holds the check-email screen's buttons and policy links plus its one included email field, all
 * looked up from the root once when the binding is built.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.prelogin_check_email_activity, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel);
 * included field layouts: emailField = fields.fieldsMap["email"].
 */
public class PreloginCheckEmailActivityBinding extends FieldsScreenBinding {
  public final Button prelogin_continue;
  public final TextView prelogin_about_button;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;
  @Nullable
  public final PreloginFieldBinding emailField;

  /**
   * findViewById yields null for any id absent from the inflated root, so each view field is null
   * when its id is absent.
   */
  public PreloginCheckEmailActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    this.prelogin_about_button = root.findViewById(R.id.prelogin_about_button);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
    // The name "email" is the key the included field is stored under in the fields map; the result
    // may be null.
    this.emailField = includeByName(R.id.prelogin_email_field, "email");
  }
}
