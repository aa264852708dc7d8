/*
 * Prelogin registration step for choosing a centre, whose single field comes from the shared
 * PreloginSession. getFields caches that field the first time the session returns one. onContinue
 * validates the field and either hands an invalid field to attach or moves on through
 * PreloginNavigator with the result of registerFields.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginNavigator;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.Collections;
import java.util.List;

/**
 * Activity for pre-login registration centre(mall) selection
 */

public class RegistrationCentreActivity extends PreloginActivity {

    /**
     * Stays null until getFields finds a centre field in the session; once set, it is not looked
     * up again.
     */
    Field centreField = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationCentreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prelogin_register_centre;
    }

    @Override
    protected List<Field> getFields() {
        if(centreField == null) {
            centreField = PreloginSession.getInstance().getCentreField();
        }
        // Yields an empty list when the session has no centre field.
        return centreField != null ? Collections.singletonList(centreField) : Collections.emptyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean forAnotherAccount = PreloginSession.getInstance().isForAnotherAccount();
        // The title differs when registering for another account; the session flag is read only at
        // creation.
        int title = forAnotherAccount
                ? R.string.prelogin_action_bar_title_register_for_another_account
                : R.string.prelogin_action_bar_title_registration;
        setupActionBar(MallcommApplication.getStringResource(title));
    }

    @Override
    public void onContinue() {
        Field invalidField = null;

        // Stops at the first invalid field. With an empty field list nothing is invalid and the
        // step proceeds.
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
