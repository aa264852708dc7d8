/*
 * Holds the views of the consent-only registration step, which has the footer links and two
 * checkbox fields. Each field is matched by its key in the fields map, after the superclass
 * constructor has run.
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
 * Binding of R.layout.prelogin_register_policies, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel);
 * included field layouts: marketingField = fields.fieldsMap["marketing"], agreeToPoliciesField = fields.fieldsMap["agree_to_policies"].
 */
public class PreloginRegisterPoliciesBinding extends FieldsScreenBinding {
  @Nullable
  public final ActionBarView action_bar_view;
  public final Button prelogin_continue;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;
  @Nullable
  public final PreloginFieldCheckboxBinding marketingField;
  @Nullable
  public final PreloginFieldCheckboxBinding agreeToPoliciesField;

  public PreloginRegisterPoliciesBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.action_bar_view = root.findViewById(R.id.action_bar_view);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
    // These keys are the same as the two on the password-and-policies screen, so whichever of the
    // two layouts is in use, the same marketing and agreement fields are bound.
    this.marketingField = includeByName(R.id.prelogin_marketing_field, "marketing");
    this.agreeToPoliciesField = includeByName(R.id.prelogin_agree_to_policies_field, "agree_to_policies");
  }
}
