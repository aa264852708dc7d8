/*
 * Builds each registration and password-reset form field with its name key, label and hint read
 * from resources, and validator, then picks, by the app variant AppIdentifiers reports, the
 * ordered list of extra sign-up fields, either prefilled from RegistrationData or empty. In the
 * optional-profile variant the postcode, age range, gender and yes/no fields use acceptAny instead
 * of isNotEmpty. Selection fields are made non-editable and preselected by matching a stored value
 * against their options' submit values, while checkboxes read a stored "1" as checked.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.FieldValidators;
import com.fenvaza.mallcomm.Helpers.PasswordValidator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.common.registration.RegistrationData;
import com.fenvaza.mallcomm.core.text.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Helper class that builds the different fields available for creating a new account.
 */
public class RegistrationFields {

    // region Email field ("email")
    // ################################################################################

    /**
     * Creates an Email Field with real life data
     */
    public static Field createEmailField() {
        // Label and hint are resolved from string resources once, when the field is created, and
        // validity is left to FieldValidators.isEmail.
        return new Field(
                FieldType.Email,
                "email",
                MallcommApplication.getStringResource(R.string.prelogin_field_email_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_email_hint),
                FieldValidators::isEmail);
    }

    /**
     * Creates an Email Field with real life data under the context of Forgot a Password
     */
    public static Field createForgotPasswordEmailField() {
        // Same key and validator as createEmailField; only the label and hint differ for the reset
        // flow.
        return new Field(
                FieldType.Email,
                "email",
                MallcommApplication.getStringResource(R.string.prelogin_field_email_forgot_password_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_email_forgot_password_hint),
                FieldValidators::isEmail);
    }

    // endregion

    // region First Name ("firstname") and Last Name ("lastname")
    // ################################################################################

    /**
     * Creates a First Name field with real life data
     */
    public static Field createFirstNameField() {
        // Checked with FieldValidators.isNotEmpty in every app variant.
        return new Field(FieldType.Text, "firstname",
                MallcommApplication.getStringResource(R.string.prelogin_field_firstname_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_firstname_hint),
                FieldValidators::isNotEmpty);
    }

    /**
     * Creates a Last Name field with real life data
     */
    public static Field createLastNameField() {
        // Mirrors the first name field under the key lastname.
        return new Field(FieldType.Text, "lastname",
                MallcommApplication.getStringResource(R.string.prelogin_field_lastname_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_lastname_hint),
                FieldValidators::isNotEmpty);
    }

    // endregion

    // region Password field ("password")
    // ################################################################################

    /**
     * Creates a Basic Password field
     */
    public static Field createPasswordField() {
        // Sign-up password uses the plain isNotEmpty check; in this class only
        // createNewPasswordField applies PasswordValidator.
        Field field = new Field(
                FieldType.Password,
                "password",
                MallcommApplication.getStringResource(R.string.prelogin_field_password_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_password_hint),
                FieldValidators::isNotEmpty);

        // The icon is set after construction; all three password factories use the same drawable
        // resource.
        field.setIcon(MallcommApplication.getDrawableResource(R.drawable.prelogin_field_background_password_progress));
        return field;
    }

    /**
     * Creates a Basic Confirm Password Field
     */
    public static Field createConfirmPasswordField() {
        // Has its own key, password_confirm, and the same isNotEmpty validator as the password;
        // this factory links its value to no other field.
        Field field = new Field(
            FieldType.Password,
            "password_confirm",
            MallcommApplication.getStringResource(R.string.prelogin_field_confirm_password_label),
            MallcommApplication.getStringResource(R.string.prelogin_field_confirm_password_hint),
            FieldValidators::isNotEmpty);

        field.setIcon(MallcommApplication.getDrawableResource(R.drawable.prelogin_field_background_password_progress));
        return field;
    }

    /**
     * Creates a Field for creating a new password under the context of Forgot a Password
     */
    public static Field createNewPasswordField() {
        // Reset-flow password is validated by PasswordValidator.isValid instead of the non-empty
        // check.
        Field field = new Field(
                FieldType.Password,
                "password_new",
                MallcommApplication.getStringResource(R.string.prelogin_field_password_new_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_password_new_hint),
                PasswordValidator::isValid);

        field.setIcon(MallcommApplication.getDrawableResource(R.drawable.prelogin_field_background_password_progress));
        return field;
    }

    // endregion

    // region Phone field ("phone")
    // ################################################################################

    public static Field createPhoneField() {
        // Typed as Phone and validated with acceptAny in every variant, unlike the name fields.
        return new Field(FieldType.Phone,
                "phone",
                MallcommApplication.getStringResource(R.string.prelogin_field_phone_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_phone_hint),
                FieldValidators::acceptAny);
    }

    // endregion

    // region Postcode field ("postcode")
    // ################################################################################

    public static Field createPostcodeField() {
        // Delegates with "" as the value; the dob, age range, gender, activity and yes/no
        // factories follow the same pattern.
        return createPostcodeField("");
    }

    public static Field createPostcodeField(String value) {
        // Typed FieldType.Text rather than Postcode; the validator is fixed at creation, acceptAny
        // for the optional-profile variant and isNotEmpty otherwise.
        return new Field(FieldType.Text,
                "postcode",
                MallcommApplication.getStringResource(R.string.prelogin_field_postcode_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_postcode_hint),
                AppIdentifiers.isOptionalProfileApp() ? FieldValidators::acceptAny : FieldValidators::isNotEmpty,
                value);
    }

    // endregion

    // region Date Of Birth (DOB) field ("dob")
    // ################################################################################

    public static DateField createDobField() {
        return createDobField("");
    }

    public static DateField createDobField(String value) {
        // Label and hint are fixed English text rather than resources, and isNotEmpty is used in
        // every variant, the optional-profile one included.
        return new DateField("dob", "Date of Birth", "Date of Birth", FieldValidators::isNotEmpty, value);
    }

    // endregion

    // region Age Range field ("age_range")
    // ################################################################################

    public static SelectionField createAgeRangeField() {
        return createAgeRangeField("");
    }

    /**
     * Create a Select Field with the different Age Range options
     */
    public static SelectionField createAgeRangeField(String selectedValue) {
        SelectionOption[] ageRanges;

        // Only the optional-profile and age-range-postcode variants get the extra
        // prefer-not-to-say option, added last.
        boolean includesPreferNotToSay = AppIdentifiers.isOptionalProfileApp() || AppIdentifiers.isAgeRangePostcodeApp();

        if (!includesPreferNotToSay) {
            // Each option pairs a shown label with a submitted value; the top band shows "65+" but
            // submits "65-", so stored data has to hold "65-" to preselect it.
            ageRanges = new SelectionOption[]{
                new SelectionOption("16-24", "16-24"),
                new SelectionOption("25-34", "25-34"),
                new SelectionOption("35-44", "35-44"),
                new SelectionOption("45-54", "45-54"),
                new SelectionOption("55-64", "55-64"),
                new SelectionOption("65+", "65-")
            };
        } else {
            ageRanges = new SelectionOption[]{
                new SelectionOption("16-24", "16-24"),
                new SelectionOption("25-34", "25-34"),
                new SelectionOption("35-44", "35-44"),
                new SelectionOption("45-54", "45-54"),
                new SelectionOption("55-64", "55-64"),
                new SelectionOption("65+", "65-"),
                new SelectionOption(MallcommApplication.getStringResource(R.string.age_range_prefer_not_to_say), "prefer_not_to_say")
            };
        }

        // Validator follows the same optional-profile rule as the postcode field.
        SelectionField field = new SelectionField(
                "age_range",
                MallcommApplication.getStringResource(R.string.prelogin_field_age_range_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_age_range_hint),
                AppIdentifiers.isOptionalProfileApp() ? FieldValidators::acceptAny : FieldValidators::isNotEmpty,
                ageRanges);

        // Marked non-editable before the stored value is applied.
        field.setEditable(false);
        // Preselects by submit value: "25-34" selects index 1 and writes its label into the
        // field's string value, while "" or an unknown value matches nothing and leaves the
        // selection at -1.
        field.selectValue(selectedValue);
        return field;
    }

    // endregion

    // region Gender field ("gender")
    // ################################################################################

    public static SelectionField createGenderField() {
        return createGenderField("");
    }

    public static SelectionField createGenderField(String value) {
        // Four fixed options with localized labels and stable submit values male, female, other
        // and prefer_not_to_say.
        SelectionField field = new SelectionField(
                "gender",
                MallcommApplication.getStringResource(R.string.prelogin_field_gender_label),
                MallcommApplication.getStringResource(R.string.prelogin_field_gender_hint),
                AppIdentifiers.isOptionalProfileApp() ? FieldValidators::acceptAny : FieldValidators::isNotEmpty,
                new SelectionOption[]{
                        new SelectionOption(MallcommApplication.getStringResource(R.string.gender_male), "male"),
                        new SelectionOption(MallcommApplication.getStringResource(R.string.gender_female), "female"),
                        new SelectionOption(MallcommApplication.getStringResource(R.string.gender_other), "other"),
                        new SelectionOption(MallcommApplication.getStringResource(R.string.gender_prefer_not_to_say), "prefer_not_to_say")
                }
        );

        field.setEditable(false);
        // Same value matching as the age range field, so the stored gender has to be one of the
        // four submit values to appear selected.
        field.selectValue(value);
        return field;
    }

    // endregion

    // region Activity checkbox field ("activity")
    // ###############################################################################

    public static CheckboxField createActivityField() {
        return createActivityField("");
    }

    public static CheckboxField createActivityField(String value) {
        // Prefilled checked only when the stored value is "1"; validated with acceptAny.
        return new CheckboxField(
                "activity",
                MallcommApplication.getStringResource(R.string.reg_question_activity),
                FieldValidators::acceptAny,
                value);
    }

    // endregion

    // region Question: Yes/No field ("question_yes_no")
    // ################################################################################

    public static SelectionField createYesNoField() {
        return createYesNoField("");
    }

    public static SelectionField createYesNoField(String value) {
        // Labels come from localized yes/no strings; only the submit values yes and no are fixed.
        SelectionOption[] answers = new SelectionOption[] {
                new SelectionOption(MallcommApplication.getStringResource(R.string.yes), "yes"),
                new SelectionOption(MallcommApplication.getStringResource(R.string.no), "no")
        };


        // The same question string serves as both label and hint.
        SelectionField field = new SelectionField(
                "question_yes_no",
                MallcommApplication.getStringResource(R.string.reg_question_yes_no),
                MallcommApplication.getStringResource(R.string.reg_question_yes_no),
                AppIdentifiers.isOptionalProfileApp() ? FieldValidators::acceptAny : FieldValidators::isNotEmpty,
                answers
        );

        field.setEditable(false);
        // A stored answer other than yes or no leaves the field unselected.
        field.selectValue(value);
        return field;
    }

    // endregion

    // region Privacy policies checkbox field ("agree_to_policies")
    // ###############################################################################

    public static CheckboxField createPoliciesField() {
        // The split-policies variant builds a two-line label with the terms and the privacy policy
        // underlined separately; other variants use one resource string.
        if (AppIdentifiers.isSplitPoliciesApp()) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(MallcommApplication.getStringResource(R.string.terms_and_conditions));
            // Offsets come from the builder's length after each append, so the spans fit whatever
            // length the translated strings have; with a 20-character terms string, the first
            // underline covers 0 to 20 and the second starts after the newline, the joining word
            // and a space.
            int tcLength = sb.length();

            sb.append("\n").append(MallcommApplication.getStringResource(R.string.policy_and)).append(" ");
            int privacyPolicyStart = sb.length();

            sb.append(MallcommApplication.getStringResource(R.string.privacy_policy));
            int privacyPolicyEnd = sb.length();

            // SPAN_INCLUSIVE_EXCLUSIVE spans grow with text inserted at their start but not at
            // their end.
            sb.setSpan(new UnderlineSpan(), 0, tcLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new UnderlineSpan(), privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Created without a default value and validated with FieldValidators.isChecked, unlike
            // the activity and marketing checkboxes, which use acceptAny.
            return new CheckboxField("agree_to_policies", sb, FieldValidators::isChecked);
        } else {
            String grantApproval = MallcommApplication.getStringResource(R.string.reg_question_agree_to_policies);
            // Only text containing "{{" is passed to StringUtils.highlight with the {{bu}} and
            // {{/bu}} markers and a default style; otherwise the resource string is used as it is.
            if (grantApproval.contains("{{")) {
                CharSequence text = StringUtils.highlight(
                        grantApproval,
                        new StringUtils.HighlightSpec(
                                StringUtils.HighlightStyle.create(),
                                "{{bu}}", "{{/bu}}"));

                return new CheckboxField("agree_to_policies", text, FieldValidators::isChecked);
            }

            return new CheckboxField("agree_to_policies", MallcommApplication.getStringResource(R.string.reg_question_agree_to_policies), FieldValidators::isChecked);
        }
    }

    // endregion

    // region Marketing checkbox field ("marketing")
    // ###############################################################################

    public static CheckboxField createMarketingField() {
        // Optional opt-in with no default value, so it starts unchecked, and validated with
        // acceptAny.
        return new CheckboxField("marketing", MallcommApplication.getStringResource(R.string.reg_question_marketing), FieldValidators::acceptAny);
    }

    // endregion

    // region Different Templates for the registration fields
    // ###############################################################################

    /**
     * List of Fields for the current App, prefilled with the given data
     */
    public static List<Field> buildRegistrationFields(RegistrationData data) {
        // Branches are tested in order and the first match wins; the first one groups six variants
        // that share the age range, gender and postcode layout.
        if (AppIdentifiers.isAgeGenderPostcodeApp() || AppIdentifiers.isSplitPoliciesApp() || AppIdentifiers.isSecondAgeGenderPostcodeApp() || AppIdentifiers.isThirdAgeGenderPostcodeApp() || AppIdentifiers.isFourthAgeGenderPostcodeApp() || AppIdentifiers.isFifthAgeGenderPostcodeApp()) {
            SelectionField genderField = createGenderField(data.getGender());
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove fields from
            // it.
            return Arrays.asList(createAgeRangeField(data.getAgeRange()), genderField, createPostcodeField(data.getPostcode()));
        } else if (AppIdentifiers.isAgeRangePostcodeApp()) {
            return Arrays.asList(createAgeRangeField(data.getAgeRange()), createPostcodeField(data.getPostcode()));
        } else if (AppIdentifiers.isPostcodeYesNoApp()) {
            return Arrays.asList(createPostcodeField(data.getPostcode()), createYesNoField(data.getYesNo()));
        } else if (AppIdentifiers.isGenderDobPostcodeActivityApp()) {
            // Only this variant asks for date of birth and the activity checkbox.
            return Arrays.asList(createGenderField(data.getGender()), createDobField(data.getDateOfBirth()), createPostcodeField(data.getPostcode()), createActivityField(data.getActivity()));
        } else if (AppIdentifiers.isGenderAgePostcodeYesNoApp()) {
            return Arrays.asList(createGenderField(data.getGender()), createAgeRangeField(data.getAgeRange()), createPostcodeField(data.getPostcode()), createYesNoField(data.getYesNo()));
        } else if (AppIdentifiers.isGenderAgeApp()) {
            return Arrays.asList(createGenderField(data.getGender()), createAgeRangeField(data.getAgeRange()));
        } else {
            // Variants matching no identifier get an immutable empty list, so no extra fields are
            // built.
            return Collections.emptyList();
        }
    }

    /**
     * List of Fields for the current App, with empty values
     */
    public static List<Field> buildDefaultRegistrationFields() {
        // Repeats the branch order and field lists of buildRegistrationFields with the no-argument
        // factories, so every field starts empty; a change to one method's branches has to be made
        // in the other to keep them alike.
        if (AppIdentifiers.isAgeGenderPostcodeApp() || AppIdentifiers.isSplitPoliciesApp() || AppIdentifiers.isSecondAgeGenderPostcodeApp() || AppIdentifiers.isThirdAgeGenderPostcodeApp() || AppIdentifiers.isFourthAgeGenderPostcodeApp() || AppIdentifiers.isFifthAgeGenderPostcodeApp()) {
            SelectionField genderField = createGenderField();
            return Arrays.asList(createAgeRangeField(), genderField, createPostcodeField());
        } else if (AppIdentifiers.isAgeRangePostcodeApp()) {
            return Arrays.asList(createAgeRangeField(), createPostcodeField());
        } else if (AppIdentifiers.isPostcodeYesNoApp()) {
            return Arrays.asList(createPostcodeField(), createYesNoField());
        } else if (AppIdentifiers.isGenderDobPostcodeActivityApp()) {
            return Arrays.asList(createGenderField(), createDobField(), createPostcodeField(), createActivityField());
        } else if (AppIdentifiers.isGenderAgePostcodeYesNoApp()) {
            return Arrays.asList(createGenderField(), createAgeRangeField(), createPostcodeField(), createYesNoField());
        } else if (AppIdentifiers.isGenderAgeApp()) {
            return Arrays.asList(createGenderField(), createAgeRangeField());
        } else {
            return Collections.emptyList();
        }
    }

    // endregion
}
