/*
 * Entry screen before sign-in: it shows a background, policy links, a continue button and, when
 * the layout shows it, a guest sign-in. Continue goes to login when the session remembers a saved
 * login, and to the email check otherwise. Guest sign-in chains two calls: first it finds the
 * centre's guest-consumer account, then it logs in as that account and opens the main screen if
 * the branding config accepts the raw response. The loading indicator shown at the start of the
 * chain is hidden wherever the chain ends.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.results.SearchCatalog;
import com.fenvaza.mallcomm.api.models.AccountType;
import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.api.models.centres.entities.Centre;
import com.fenvaza.mallcomm.api.models.appconfig.entities.BackgroundImage;
import com.fenvaza.mallcomm.api.models.appconfig.entities.ConfigStore;
import com.fenvaza.mallcomm.preloginbase.PreloginActivity;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;

public class IntroActivity extends BaseActivity {
	/**
	 * The background is applied only when the call succeeded with data; on failure or empty data
	 * nothing is applied and no error is shown.
	 */
	private void onBackgroundLoaded(ApiResponse response) {
		if (response.isSuccessful() && response.getData() != null) {
			SplashActivity.applyBackground(this, ((BackgroundImage) response.getData()).getConfig(), R.drawable.intro_background);
		}
	}

	/**
	 * Last step of guest sign-in: BrandingConfig gets an empty email and password with the raw
	 * response, and only a true result opens the main screen. A failed call shows its error, while
	 * a success without raw data does nothing visible; loading is hidden in every case.
	 */
	private void onGuestCheckResult(ApiResponse response) {
		if (response.isSuccessful() && response.getRawData() != null) {
			//noinspection SimplifiableIfStatement
			if (new BrandingConfig().loginWithResponse("", "", response.getRawData())) {
				MainActivity.start(this);
			}
		} else {
			response.showError(this);
		}
		hideLoading();
	}

	/**
	 * Only the first record of the search is used, and it must have a positive id and the
	 * guest-consumer account type. A successful call with no records or an unsuitable first record
	 * ends quietly; only a failed call shows an error.
	 */
	private void onGuestConsumersChecked(Centre centre, ApiResponse response) {
		if (response.isSuccessful() && response.getData() != null && ((SearchCatalog) response.getData()).records.size() > 0) {
			FavouriteRecord guestAccount = ((SearchCatalog) response.getData()).records.get(0);
			if (guestAccount.getId() > 0 && guestAccount.accountType == AccountType.ConsumersGuests) {
				ApiClient.Auth.loginAsGuest(centre, guestAccount.getId())
						.then(this::onGuestCheckResult);
				// Returning here skips hideLoading, so the indicator stays up until
				// onGuestCheckResult hides it.
				return;
			}
		} else if (!response.isSuccessful()) {
			response.showError(this);
		}

		hideLoading();
	}

	private void onContinueClicked(View view) {
		PreloginSession session = PreloginSession.getInstance();
		// Both conditions are needed: a saved login without the remember flag still goes to the
		// email check.
		if (session.isRememberDetails() && session.hasSavedLogin()) {
			LoginActivity.start(this);
		} else {
			CheckEmailActivity.start(this);
		}
	}


	private void onGuestLoginClicked(View view) {
		Centre centre = PreloginSession.getInstance().getCentre();
		// Without a centre in the session the tap does nothing.
		if (centre != null) {
			showLoading();
			ApiClient.Accounts.findByType(centre, AccountType.ConsumersGuests)
					.then(response -> onGuestConsumersChecked(centre, response));
		}
	}

	private void loadIntroBackground() {
		// The API background is used only when search_centres is not 1 and the flag is set;
		// otherwise the bundled intro_background drawable is applied with a null config.
		if (MallcommApplication.getInteger(R.integer.search_centres) != 1 && MallcommApplication.getBoolean(R.bool.new_login_registration_background_from_api)) {
			// A cached introBackground config avoids the network call, and a cache miss fetches by
			// the app's configured centre id.
			ConfigStore cached = ConfigStore.getCached("introBackground");
			if (cached != null) {
				SplashActivity.applyBackground(this, cached, R.drawable.intro_background);
			} else {
				ApiClient.Branding.getBackground(MallcommApplication.getInteger(R.integer.centreid))
						.then(this::onBackgroundLoaded);
			}
		} else {
			SplashActivity.applyBackground(this, null, R.drawable.intro_background);
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, IntroActivity.class);
		// CLEAR_TOP closes the activities above an existing IntroActivity instead of stacking a
		// second one; NO_ANIMATION suppresses the transition.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prelogin_intro_activity);
		loadIntroBackground();
		// Both policy links are passed the same footer divider view.
		PreloginActivity.bindPolicyLink(this, findViewById(R.id.prelogin_privacy_policy), PolicyLinks.PolicyType.PrivacyPolicy, findViewById(R.id.prelogin_policy_footer_divider));
		PreloginActivity.bindPolicyLink(this, findViewById(R.id.prelogin_terms_and_conditions), PolicyLinks.PolicyType.TermsAndConditions, findViewById(R.id.prelogin_policy_footer_divider));
		findViewById(R.id.prelogin_continue).setOnClickListener(this::onContinueClicked);

		TextView loginAsGuestView = findViewById(R.id.prelogin_intro_login_as_guest);
		// The guest option gets its listener only if the layout has it and it does not start GONE;
		// showing it later does not add the listener.
		if (loginAsGuestView != null && loginAsGuestView.getVisibility() != View.GONE) {
			loginAsGuestView.setOnClickListener(this::onGuestLoginClicked);
		}
	}
}
