/*
 * Registration step for email, first name, last name and phone, plus one extra field that
 * PreloginSession may supply. getFields assembles the list on every call. onContinue validates it
 * in that order and either passes the first invalid field to attach or proceeds through
 * PreloginNavigator with registerFields.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginNavigator;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;

import java.util.Arrays;
import java.util.List;

/**
 * Activity for pre-login registration
 *
 * Handles user information and optional fields step
 */

public class RegistrationProfileActivity extends PreloginActivity {

    Field emailField = RegistrationFields.createEmailField();
    Field firstNameField = RegistrationFields.createFirstNameField();
    Field lastNameField = RegistrationFields.createLastNameField();
    Field phoneField = RegistrationFields.createPhoneField();
    /**
     * Looked up from the session on each getFields call until it is non-null, then cached.
     */
    Field optionalField = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prelogin_register_profile;
    }

    @Override
    protected List<Field> getFields() {
        if(optionalField == null) {
            optionalField = PreloginSession.getInstance().getOptionalField();
        }
        // The extra field is included only when the session flag is set and a field was found.
        // With the flag but no field, the four base fields are returned.
        if(PreloginSession.getInstance().hasOptionalField()) {
            if(optionalField != null) {
                // Arrays.asList gives a new fixed-size list on each call, holding the same field
                // instances.
                return Arrays.asList(
                        emailField,
                        firstNameField,
                        lastNameField,
                        phoneField,
                        optionalField);
            } else {
                return Arrays.asList(emailField,
                        firstNameField,
                        lastNameField,
                        phoneField);
            }
        } else {
            // Without the flag, each call empties the bottom text block; the null check covers
            // calls made when that view is not found.
            TextView textView = findViewById(R.id.prelogin_register_bottom_text_block);
            if(textView != null) {
                textView.setText(null);
            }
            // Without the flag only the four profile fields are returned.
            return Arrays.asList(emailField,
                    firstNameField,
                    lastNameField,
                    phoneField);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean forAnotherAccount = PreloginSession.getInstance().isForAnotherAccount();
        int title = forAnotherAccount
                ? R.string.prelogin_action_bar_title_register_for_another_account
                : R.string.prelogin_action_bar_title_registration;
        setupActionBar(MallcommApplication.getStringResource(title));

        // Light themes get black text for the terms and privacy links.
        if(AppIdentifiers.isLightTheme()) {
            TextView termsTextView = findViewById(R.id.prelogin_terms_and_conditions);
            termsTextView.setTextColor(Color.BLACK);
            TextView privacyTextView = findViewById(R.id.prelogin_privacy_policy);
            privacyTextView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onContinue() {
        Field invalidField = null;

        // Checks email, first name, last name, phone and then any extra field, stopping at the
        // first invalid one.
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
