/*
 * Email-and-password sign-in screen built on PreloginActivity. A password saved in the session is
 * shown masked and is replaced only when the user focuses the password field, which clears it from
 * the session and preferences. onContinue copies the fields into the session, and attemptLogin
 * sends them to the login call. A complete account then runs LoginTask, while an incomplete one
 * goes to the registration flow along with its password. At most one LoginTask runs at a time,
 * tracked by loginTask.
 */
package com.fenvaza.mallcomm.prelogin.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.ActivityUtils;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.Preferences;
import com.fenvaza.mallcomm.LoginActivity.LoginTask;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.results.LoginResponse;
import com.fenvaza.mallcomm.preloginbase.PreloginNavigator;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.prelogin.fields.SelectionOption;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;

import java.util.Arrays;
import java.util.List;

public class LoginActivity extends PreloginActivity {
	/**
	 * Non-null while a LoginTask runs; attemptLogin returns early during that time, and
	 * onLoginTaskFinished clears it.
	 */
	private LoginTask loginTask;
	Field emailField = RegistrationFields.createEmailField();
	Field passwordField = RegistrationFields.createPasswordField();
	/**
	 * True while the password field shows the mask rather than a typed value; onCreate sets it
	 * from the session and the first focus turns it off.
	 */
	boolean hasSavedPassword = true;

	/**
	 * Retry handler for the network-error dialog; it resubmits the values already stored in the
	 * session.
	 */
	private void onLoginErrorConfirmed(DialogInterface dialog, int which) {
		attemptLogin();
	}

	/**
	 * Only the first focus while a saved password is shown does anything. It clears the stored
	 * value, the on-screen mask and the saved password in preferences, so onContinue then takes
	 * the typed value.
	 */
	private void onPasswordFocusChanged(View v, boolean hasFocus) {
		if (hasFocus && hasSavedPassword) {
			// user is entering a new password
			PreloginSession.getInstance().setStoredValue(passwordField, SelectionOption.empty());
			passwordField.getValueLive().setValue("");
			Preferences.getInstance().setSavedPassword(null);
			hasSavedPassword = false;
		}
	}

	private void onRegisterClicked(View v) {
		// The activity finishes before registration starts, so backing out of registration does
		// not return here; the email is first stored in the session.
		finish();
		PreloginSession.getInstance().storeField(emailField);
		PreloginNavigator.startRegistration(this);
	}

	private void onForgotPasswordClicked(View v) {
		PreloginSession session = PreloginSession.getInstance();
		session.storeField(emailField);
		PasswordResetActivity.start(this);
	}

	/**
	 * Turning remember on changes only the session, and the preference is written when the user
	 * continues. Turning it off clears the preference at once.
	 */
	private static void onRememberChanged(CompoundButton compoundButton, boolean enabled) {
		PreloginSession.getInstance().setRememberDetails(enabled);
		if (!enabled) {
			Preferences.getInstance().setRememberDetails(false);
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	private void attemptLogin() {
		BrandingConfig.hideKeyboard(this);
		if (loginTask != null) {
			return;
		}

		// When both values are missing, the password check runs last and wins, so the password
		// field is the one attached.
		Field failOnField = null;

		PreloginSession session = PreloginSession.getInstance();
		if (!session.hasStoredValue(emailField)) {
			failOnField = emailField;
		}

		if (!session.hasStoredValue(passwordField)) {
			failOnField = passwordField;
		}

		if (failOnField != null) {
			failOnField.attach(this);
		} else {
			showLoading();
			// Both values come from the session that onContinue filled, so a retry sends the same
			// stored values again.
			ApiClient.Auth.login(session.getStoredValue(emailField), session.getStoredValue(passwordField))
					.then(response -> handleLoginResult(session, response));
		}
	}

	private void handleLoginResult(PreloginSession session, ApiResponse response) {
		if (response.isSuccessful() && response.getData() != null) {
			// Complete accounts run LoginTask, which keeps loading visible until
			// onLoginTaskFinished. Incomplete ones get the stored password copied into details for
			// the registration flow, and loading is hidden here.
			if (((LoginResponse) response.getData()).isComplete()) {
				(loginTask = new LoginTask(session.getStoredValue(emailField), session.getStoredValue(passwordField), LoginActivity.this,
						LoginActivity.this::onLoginTaskFinished))
						.execute((Void)null);
			} else {
				((LoginResponse) response.getData()).details.password = session.getStoredValue(passwordField);
				PreloginNavigator.continueRegistration(this, (LoginResponse) response.getData());
				hideLoading();
			}
		} else if (response.isNetworkError()) {
			// Network errors offer a retry dialog instead of the generic error; other failures
			// show the response's own error.
			DialogHelper.showLoginError(this, this::onLoginErrorConfirmed);
			hideLoading();
		} else {
			response.showError(this);
			hideLoading();
		}
	}

	private void onLoginTaskFinished() {
		loginTask = null;
		hideLoading();
	}

	@Override
	protected List<Field> getFields() {
		return Arrays.asList(emailField, passwordField);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The mask and the focus listener are set up only when the session already holds a
		// password.
		hasSavedPassword = PreloginSession.getInstance().hasStoredValue(passwordField);
		if (hasSavedPassword) {
			// mask the saved password until the user focuses the field
			passwordField.getValueLive().setValue("**************");
			passwordField.getFocusListenerLive().setValue(this::onPasswordFocusChanged);
		}

		if (AppIdentifiers.isLightTheme()) {
			ActivityUtils.setLightStatusBar(this, true);
		}

		SwitchCompat rememberDetailsSwitch = findViewById(R.id.switch_remember_my_details);
		rememberDetailsSwitch.setChecked(PreloginSession.getInstance().isRememberDetails());
		rememberDetailsSwitch.setOnCheckedChangeListener(LoginActivity::onRememberChanged);
		// The row button toggles the switch, which fires the same onRememberChanged listener as
		// tapping the switch.
		findViewById(R.id.button_remember_my_details).setOnClickListener((v) -> rememberDetailsSwitch.toggle());
		findViewById(R.id.prelogin_register)
				.setOnClickListener(this::onRegisterClicked);

		findViewById(R.id.prelogin_forgotten_password)
				.setOnClickListener(this::onForgotPasswordClicked);
	}

	@Override
	public void onContinue() {
		PreloginSession session = PreloginSession.getInstance();
		// With a saved password the field shows only the mask, so its value is not copied and the
		// session keeps the saved password.
		if (!hasSavedPassword) {
			session.setStoredValue(passwordField, passwordField.getValue());
		}

		session.storeField(emailField);
		Preferences.getInstance().setRememberDetails(session.isRememberDetails());
		attemptLogin();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.prelogin_login_activity;
	}
}
