/*
 * Final registration step for password choice, marketing opt-in and policy agreement, each present
 * only when PreloginSession says so. getLayoutId both picks the layout and rebuilds policyFields,
 * so it has to run before getFields returns anything; until then getFields yields the empty list.
 * onCreate attaches a PasswordStrengthMeter when both password fields were added. onContinue
 * validates policyFields in order before proceeding through PreloginNavigator.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginNavigator;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.fields.CheckboxField;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.prelogin.password.PasswordStrengthMeter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity for pre-login registration
 *
 * Handles password update, marketing and privacy policy steps
 */

public class RegistrationPasswordPoliciesActivity extends PreloginActivity {

    /**
     * Replaced by getLayoutId; the field objects below are reused across rebuilds.
     */
    List<Field> policyFields = Collections.emptyList();

    Field newPasswordField = RegistrationFields.createNewPasswordField();
    Field confirmPasswordField = RegistrationFields.createConfirmPasswordField();
    CheckboxField marketingField = RegistrationFields.createMarketingField();
    CheckboxField policiesField = RegistrationFields.createPoliciesField();

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationPasswordPoliciesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected List<Field> getFields() {
        return policyFields;
    }

    @Override
    protected int getLayoutId() {
        // The order here is the validation order in onContinue: new password, confirm, marketing,
        // policies. Example: with password rules and policies but no marketing, the list holds
        // three fields and the password layout is chosen.
        policyFields = new ArrayList<>();

        boolean hasPasswordRules = PreloginSession.getInstance().hasPasswordRules();
        if(hasPasswordRules) {
            policyFields.add(newPasswordField);
            policyFields.add(confirmPasswordField);
        }

        if(PreloginSession.getInstance().hasMarketingOptIn()) {
            policyFields.add(marketingField);
        }

        if(PreloginSession.getInstance().hasPoliciesAgreement()) {
            policyFields.add(policiesField);
        }

        // The layout with password inputs is used only when password rules apply.
        return  (hasPasswordRules) ? R.layout.prelogin_register_password_policies :  R.layout.prelogin_register_policies;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean forAnotherAccount = PreloginSession.getInstance().isForAnotherAccount();
        int title = forAnotherAccount
                ? R.string.prelogin_action_bar_title_register_for_another_account
                : R.string.prelogin_action_bar_title_registration;
        setupActionBar(MallcommApplication.getStringResource(title));

        if(AppIdentifiers.isLightTheme()){
            TextView termsTextView = findViewById(R.id.prelogin_terms_and_conditions);
            termsTextView.setTextColor(Color.BLACK);
            TextView privacyTextView = findViewById(R.id.prelogin_privacy_policy);
            privacyTextView.setTextColor(Color.BLACK);
        }

        // The meter looks up password views, so it is created only when both password fields were
        // added. No reference is kept, because its observers are registered against this activity.
        if(policyFields.contains(newPasswordField)
                && policyFields.contains(confirmPasswordField)) {
            new PasswordStrengthMeter(this, newPasswordField, confirmPasswordField);

            if(AppIdentifiers.isLightTheme()) {
                // On light themes, when password fields are shown, the continue button reads
                // finish in bold.
                TextView button = findViewById(R.id.prelogin_continue);
                button.setText(R.string.prelogin_button_finish);
                button.setTypeface(AppIdentifiers.loadTypeface(this, getString(R.string.font_normal)), Typeface.BOLD);
            }
        }

    }

    @Override
    public void onContinue() {
        Field invalidField = null;

        // The first invalid field wins; an empty list proceeds straight away.
        for(Field field : getFields()) {
            if (!field.isValid()) {
                invalidField = field;
                break;
            }
        }

        if(invalidField != null) {
            invalidField.attach(this);
        } else {
            PreloginNavigator.proceed(this, registerFields());
        }
    }

}
