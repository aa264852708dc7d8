/*
 * Holds direct references to the views of the channel-choice registration screen, each looked up
 * once from the inflated root after the superclass constructor has run. Unlike its sibling
 * screens, it binds no included field layouts at all.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.prelogin_register_channels, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel).
 */
public class PreloginRegisterChannelsBinding extends FieldsScreenBinding {
  @Nullable
  public final ActionBarView action_bar_view;
  public final LinearLayout field_container;
  public final Button prelogin_continue;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;

  public PreloginRegisterChannelsBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.action_bar_view = root.findViewById(R.id.action_bar_view);
    // The only handle this binding offers to the area holding the fields. No field binding is
    // created for it here, so anything placed inside must be handled through this container.
    this.field_container = root.findViewById(R.id.field_container);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
  }
}
