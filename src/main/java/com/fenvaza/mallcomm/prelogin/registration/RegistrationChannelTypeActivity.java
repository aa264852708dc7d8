/*
 * Prelogin registration step that lists the session's channel options as checkboxes and records
 * the ticked channel in PreloginSession. onCreate builds one CheckboxField per ChannelOption,
 * binds it to an inflated FieldView, adds it to a FieldGroup and observes its checked state.
 * onContinue shows a dialog and stays on this step while the group reports no selection. Otherwise
 * it proceeds through PreloginNavigator with registerFields.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.FieldValidators;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.e0.g0.a0.a.ChannelConfig;
import com.fenvaza.mallcomm.e0.g0.a0.a.ChannelOption;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginNavigator;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.fields.CheckboxField;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldGroup;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

import java.util.Collections;
import java.util.List;

/**
 * Activity for pre-login registration for channel type selection
 */

public class RegistrationChannelTypeActivity extends PreloginActivity {

    /**
     * Collects every option field so getSelected can report which one is chosen; it is the only
     * check that gates this step.
     */
    private final FieldGroup channelSelector = new FieldGroup();

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationChannelTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prelogin_register_channels;
    }

    @Override
    protected List<Field> getFields() {
        // No fields are validated here, so the loop in onContinue finds nothing and only the
        // channel selection matters.
        return Collections.emptyList();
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

        ChannelConfig channelConfig = PreloginSession.getInstance().getChannelConfig();

        LinearLayout container = findViewById(R.id.field_container);
        // Without a channel config or a container, no options are added.
        if(channelConfig != null && container != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            int checkboxSpacing = MallcommApplication.getDimenPx(R.dimen.register_field_checkbox_spacing);
            for(ChannelOption option : channelConfig.getOptions()) {
                View view = inflater.inflate(R.layout.prelogin_field_checkbox, container, false);
                FieldView checkBox = view.findViewById(R.id.prelogin_field);
                // Each field is named after its channel and validated with
                // FieldValidators::isChecked.
                CheckboxField field = new CheckboxField(option.getChannel().name, option.getLabel(), FieldValidators::isChecked);
                field.setEnabled(false);
                // observeForever is not tied to the activity lifecycle, so the observer lasts as
                // long as the field's LiveData holds it. Only a true value calls selectChannel;
                // unticking does not, so the last ticked option stays selected in the session.
                field.getCheckedData().observeForever(checked -> {
                    if(checked != null && checked) {
                        PreloginSession.getInstance().selectChannel(option.getChannel());
                    }
                });
                checkBox.setField(field);
                channelSelector.addField(field);
                container.addView(view);

                // Space between options
                container.addView(new Space(this), new LinearLayout.LayoutParams(0, checkboxSpacing));
            }
        }
    }

    @Override
    public void onContinue() {
        Field invalidField = null;

        for(Field field : getFields()) {
            if (!field.isValid()) {
                invalidField = field;
                break;
            }
        }

        // The selection is checked before the field-loop result is used. The dialog's only button
        // cancels and dismisses it, which leaves the user on this step.
        if(channelSelector.getSelected() == null) {
            Dialog dialog = DialogHelper.createButtonDialog(this,
                    R.string.information, R.string.please_select_option,
                    true,
                    R.string.ok, (dialogInterface, i) -> {
                        dialogInterface.cancel();
                        dialogInterface.dismiss();
                    });
            dialog.show();
        } else {
            if (invalidField != null) {
                invalidField.attach(this);
            } else {
                PreloginNavigator.proceed(this, registerFields());
            }
        }
    }

}
