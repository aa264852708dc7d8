/*
 * Optional registration step for user details, built from the default set in RegistrationFields.
 * Continue validates each field in order and either passes the first invalid one to attach or
 * proceeds through PreloginNavigator with registerFields. Skip clears every field's value and
 * proceeds without validating.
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

import java.util.List;

/**
 * Activity for pre-login registration for user details(not mandatory)
 */

public class RegistrationDetailsActivity extends PreloginActivity {

    /**
     * Built lazily on the first getFields call and then reused, so onContinue and onSkip work on
     * the same field objects.
     */
    private List<Field> detailFields = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prelogin_register_details;
    }

    @Override
    protected List<Field> getFields() {
        if (detailFields == null) {
            detailFields = RegistrationFields.buildDefaultRegistrationFields();
        }
        return detailFields;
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

        // Stops at the first invalid field in list order; if every field is valid, the step
        // proceeds.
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

    @Override
    public void onSkip() {
        // Reset the fields and proceed with registration
        for(Field field : getFields()) {
            // Values typed before skipping are cleared from these field objects before
            // registerFields is called.
            field.clearValue();
        }
        PreloginNavigator.proceed(this, registerFields());
    }

}
