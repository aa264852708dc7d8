/*
 * A PreloginActivity subclass that supplies one field, one layout and an onContinue handler.
 * onContinue stores the valid email in the session, then asks SsoManager to try sign-in. An SSO
 * result opens the redirect page, whose callback tries sign-in again; any other result goes on to
 * the email-existence call handled in handleEmailCheckResult. The loading indicator shown at
 * continue is hidden by whichever branch ends the chain.
 */
package com.fenvaza.mallcomm.prelogin.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.ActivityUtils;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.Messages;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.results.EmailCheckResponse;
import com.fenvaza.mallcomm.preloginbase.PreloginNavigator;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.sso.SsoManager;
import com.fenvaza.mallcomm.sso.SsoRedirectActivity;
import com.fenvaza.mallcomm.sso.SsoUser;

import java.util.Collections;
import java.util.List;

/**
 * Single-field screen that asks the server whether the email exists. A known email goes to login
 * and an unknown one to registration, unless SSO locks it. An SSO address signs in on the SSO page.
 */
public class CheckEmailActivity extends PreloginActivity {
	/**
	 * Each activity instance has its own field; onContinue copies its value into the shared
	 * session before any network call.
	 */
	Field emailField = RegistrationFields.createEmailField();

	/**
	 * Loading is hidden first so every outcome, including the locked-registration toast, leaves
	 * the screen usable. The registration lock is checked only for unknown emails; known emails
	 * always go to login.
	 */
	private void handleEmailCheckResult(ApiResponse response) {
		hideLoading();
		if (response.isSuccessful() && response.getData() != null) {
			// a known e-mail goes to login, an unknown one to registration
			if (((EmailCheckResponse) response.getData()).exists) {
				LoginActivity.start(this);
			} else if (SsoManager.getInstance().isRegistrationLocked()) {
				Toast.makeText(this, R.string.sso_registration_locked, Toast.LENGTH_LONG).show();
			} else {
				PreloginNavigator.startRegistration(this);
			}
		} else {
			response.showError(this);
		}
	}

	/** Back from the SSO page: the server's answer now carries the session, else its message is shown. */
	private void onSsoFinished(String email) {
		showLoading();
		SsoManager.getInstance().trySignIn(email).then(response -> {
			hideLoading();
			// loginWithResponse runs only after a successful result, with the email and an empty
			// password. A false return falls to the error branch, as does a failed call. On
			// success this screen finishes, so back does not return to it.
			if (response.isSuccess() && new BrandingConfig(this).loginWithResponse(email, "", response.getRawData())) {
				MainActivity.start(this);
				finish();
			} else {
				response.showError(this);
			}
		});
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, CheckEmailActivity.class));
	}

	@Override
	protected List<Field> getFields() {
		// singletonList is immutable, so the base class can read the field list but not change it.
		return Collections.singletonList(emailField);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bold email style requests a light status bar, bolds the email field in the configured
		// font and turns both policy links black; the light theme only requests the light status
		// bar.
		if (AppIdentifiers.isBoldEmailStyle()) {
			ActivityUtils.setLightStatusBar(this, true);

			FieldView emailView = findViewById(R.id.prelogin_field);

			Typeface plain = AppIdentifiers.loadTypeface(this, getString(R.string.font_email_field));
			emailView.setTypeface(plain, Typeface.BOLD);

			((TextView) findViewById(R.id.prelogin_terms_and_conditions)).setTextColor(Color.BLACK);
			((TextView) findViewById(R.id.prelogin_privacy_policy)).setTextColor(Color.BLACK);

		} else if (AppIdentifiers.isLightTheme()) {
			ActivityUtils.setLightStatusBar(this, true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_information, menu);
		for (int i = 0; i < menu.size(); ++i) {
			Drawable drawable = menu.getItem(i).getIcon();
			if (drawable != null) {
				// mutate gives this icon its own drawable state, so the colour filter does not
				// tint other uses of the same drawable resource.
				drawable.mutate();
				drawable.setColorFilter(getResources().getColor(R.color.menuIconsColor), PorterDuff.Mode.SRC_ATOP);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the information item is handled here; all other items go to the base class.
		if (item.getItemId() == R.id.action_information) {
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}


		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onContinue() {
		// Invalid input makes no network call.
		if (emailField.isValid()) {
			showLoading();
			getSession().storeField(emailField);
			// The email is read back from the session rather than the field, so both later calls
			// use the stored form of the value.
			String email = getSession().getStoredValue(emailField);
			// An SSO address signs in on the SSO page; any other goes on to the email check.
			SsoManager.getInstance().trySignIn(email).then(response -> {
				if (SsoUser.isSsoResult(response)) {
					// Loading is hidden before the redirect page opens; onSsoFinished shows it
					// again when the page reports back.
					hideLoading();
					SsoRedirectActivity.start(this, email, () -> onSsoFinished(email));
				} else {
					ApiClient.Auth.checkEmail(email).then(this::handleEmailCheckResult);
				}
			});
		} else {
			Messages.showInvalidFields(this);
			emailField.attach(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.prelogin_check_email_activity;
	}
}
