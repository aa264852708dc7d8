/*
 * Holds the views of the personal-details registration screen and six included field bindings,
 * each matched by its key to an entry of the fields map. Plain lookups come first, then the
 * includes, all after the superclass constructor.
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
 * Binding of R.layout.prelogin_register_details, as the data-binding compiler would generate it: variable "fields"
 * (BR.fields, the activity's FieldsViewModel);
 * included field layouts: genderField = fields.fieldsMap["gender"], ageRangeField = fields.fieldsMap["age_range"], dobField = fields.fieldsMap["dob"], postcodeField = fields.fieldsMap["postcode"], questionYesNoField = fields.fieldsMap["question_yes_no"], activityField = fields.fieldsMap["activity"].
 */
public class PreloginRegisterDetailsBinding extends FieldsScreenBinding {
  @Nullable
  public final ActionBarView action_bar_view;
  public final Button prelogin_continue;
  public final TextView prelogin_skip;
  public final TextView prelogin_terms_and_conditions;
  public final View prelogin_policy_footer_divider;
  public final TextView prelogin_privacy_policy;
  @Nullable
  public final PreloginFieldSelectionBinding genderField;
  @Nullable
  public final PreloginFieldSelectionBinding ageRangeField;
  @Nullable
  public final PreloginFieldBinding dobField;
  @Nullable
  public final PreloginFieldBinding postcodeField;
  @Nullable
  public final PreloginFieldSelectionBinding questionYesNoField;
  @Nullable
  public final PreloginFieldCheckboxBinding activityField;

  public PreloginRegisterDetailsBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.action_bar_view = root.findViewById(R.id.action_bar_view);
    this.prelogin_continue = root.findViewById(R.id.prelogin_continue);
    // Of the registration screens bound here, only this one has a skip view, so this step alone
    // can be passed over without filling its fields.
    this.prelogin_skip = root.findViewById(R.id.prelogin_skip);
    this.prelogin_terms_and_conditions = root.findViewById(R.id.prelogin_terms_and_conditions);
    this.prelogin_policy_footer_divider = root.findViewById(R.id.prelogin_policy_footer_divider);
    this.prelogin_privacy_policy = root.findViewById(R.id.prelogin_privacy_policy);
    // Each include pairs a layout id with a fields-map key. The key string must match the field's
    // key exactly, or that include cannot be paired with its field.
    this.genderField = includeByName(R.id.prelogin_gender_field, "gender");
    this.ageRangeField = includeByName(R.id.prelogin_age_range_field, "age_range");
    // The include types differ by field kind. Date of birth and postcode use the plain field
    // layout, gender, age range and the yes/no question use the selection layout, and activity
    // uses the checkbox layout, so a field's key and its layout type have to agree.
    this.dobField = includeByName(R.id.prelogin_dob_field, "dob");
    this.postcodeField = includeByName(R.id.prelogin_postcode_field, "postcode");
    this.questionYesNoField = includeByName(R.id.prelogin_question_yes_no_field, "question_yes_no");
    this.activityField = includeByName(R.id.prelogin_activity_field, "activity");
  }
}
