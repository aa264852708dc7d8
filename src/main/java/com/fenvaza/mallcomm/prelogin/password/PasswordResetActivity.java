/*
 * Asks the server for a password reset for an entered email address, on a prelogin screen with one
 * field. onContinue checks that field. When it is valid, the screen shows loading and calls
 * ApiClient.Auth.resetPassword, and when that call resolves, showPasswordInfo hides loading and
 * shows an information dialog. When it is invalid, the screen shows a warning dialog and passes
 * the field to attach with this activity.
 */
package com.fenvaza.mallcomm.prelogin.password;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.ActivityUtils;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;

import java.util.Collections;
import java.util.List;

public class PasswordResetActivity extends PreloginActivity {

    /**
     * A single instance shared by getFields and onContinue, so validation reads the same field
     * object the base class was given.
     */
    Field emailField = RegistrationFields.createForgotPasswordEmailField();

    @Override
    protected List<Field> getFields() {
        return Collections.<Field>singletonList(emailField);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.prelogin_forgotten_password_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is applied only on tablets, and only after the base setup in super.onCreate.
        if (AppIdentifiers.isTablet()) {
            ActivityUtils.setFullScreen(this, true);
        }
    }

    @Override
    public void onContinue() {
        if(emailField.isValid()) {
            showLoading();
            // showPasswordInfo never reads the response, so its content does not change which
            // dialog appears.
            ApiClient.Auth.resetPassword(emailField.getValueString()).then(PasswordResetActivity.this::showPasswordInfo);
        } else {
            Dialog dialog = DialogHelper.createAlertDialog(this, R.string.warning, R.string.fp_alert_warning, false, true, false);
            // createAlertDialog may return null, so show is called only on a dialog that exists.
            if(dialog != null){
                dialog.show();
            }
            emailField.attach(this);
        }
    }

    private void showPasswordInfo(ApiResponse response) {
        hideLoading();

        Dialog dialog  = DialogHelper.createAlertDialog(this, R.string.information, R.string.fp_alert_info, false, true, true);
        if(dialog != null){
            dialog.show();
        }

    }
}
