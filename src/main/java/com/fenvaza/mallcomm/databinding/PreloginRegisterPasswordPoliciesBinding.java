/*
 * Holds the views of the registration step that sets a password and takes the policy consents. It
 * binds the progress views and the requirements panel next to the two password fields, and four
 * included fields keyed by name. Lookups run once, after the superclass constructor.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.prelogin_register_password_policies, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel);
 * included field layouts: passwordNewField = fields.fieldsMap["password_new"], passwordConfirmField = fields.fieldsMap["password_confirm"], marketingField = fields.fieldsMap["marketing"], agreeToPoliciesField = fields.fieldsMap["agree_to_policies"].
 */
public class PreloginRegisterPasswordPoliciesBinding extends FieldsScreenBinding {
  /**
   * Only this screen binds its outer container. All other lookups also go through the same root
   * view.
   */
  public final LinearLayout main_container;
  @Nullable
  public final ActionBarView action_bar_view;
  public final ProgressBar progressBarPasswordNew;
  public final LinearLayout passwordRequirementsCloud;
  /**
   * Typed as a plain View, unlike the ProgressBar bound for the new password, so using it as a
   * ProgressBar needs a cast.
   */
  public final View progressBarPasswordConfirm;
  public final Button prelogin_continue;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;
  @Nullable
  public final PreloginFieldPasswordBinding passwordNewField;
  @Nullable
  public final PreloginFieldPasswordBinding passwordConfirmField;
  @Nullable
  public final PreloginFieldCheckboxBinding marketingField;
  @Nullable
  public final PreloginFieldCheckboxBinding agreeToPoliciesField;

  public PreloginRegisterPasswordPoliciesBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.main_container = root.findViewById(R.id.main_container);
    this.action_bar_view = root.findViewById(R.id.action_bar_view);
    this.progressBarPasswordNew = root.findViewById(R.id.progressBarPasswordNew);
    this.passwordRequirementsCloud = root.findViewById(R.id.passwordRequirementsCloud);
    this.progressBarPasswordConfirm = root.findViewById(R.id.progressBarPasswordConfirm);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
    // Both password includes use the password field layout. They differ only by key, so swapping
    // the two key strings would swap which field each one shows.
    this.passwordNewField = includeByName(R.id.prelogin_password_new_field, "password_new");
    this.passwordConfirmField = includeByName(R.id.prelogin_password_confirm_field, "password_confirm");
    // The same two checkbox keys appear on the policies-only screen, so both steps bind the same
    // fields by name.
    this.marketingField = includeByName(R.id.prelogin_marketing_field, "marketing");
    this.agreeToPoliciesField = includeByName(R.id.prelogin_agree_to_policies_field, "agree_to_policies");
  }
}
