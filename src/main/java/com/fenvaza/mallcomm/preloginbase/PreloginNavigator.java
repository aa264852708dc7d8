package com.fenvaza.mallcomm.preloginbase;

import android.app.Activity;
import android.content.Intent;

import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.models.centres.entities.Centre;
import com.fenvaza.mallcomm.api.results.LoginResponse;
import com.fenvaza.mallcomm.api.results.RegistrationConfig;
import com.fenvaza.mallcomm.prelogin.fields.RegistrationFields;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationCentreActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationChannelTypeActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationDetailsActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationPasswordPoliciesActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationProfileActivity;
import com.mallcommapp.simon.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The way through registration. The steps, in order: centre (only when the registration offers more
 * than one), channel (when the centre has channels), details (when the app asks extra questions),
 * password and policies (when there is anything to ask), profile. After the last step the
 * registration is sent, the new account is signed in and the main screen opens.
 */
public final class PreloginNavigator {
	private static final List<Class<? extends Activity>> STEPS = Arrays.asList(
			RegistrationCentreActivity.class,
			RegistrationChannelTypeActivity.class,
			RegistrationDetailsActivity.class,
			RegistrationPasswordPoliciesActivity.class,
			RegistrationProfileActivity.class);

	private PreloginNavigator() {
	}

	/** Starts a new registration for the email kept in the session. */
	public static void startRegistration(Activity activity) {
		begin(activity, false);
	}

	/**
	 * Carries on with the registration of an account that was not finished: what it holds so far is
	 * kept in the session, including the password the user just signed in with.
	 */
	public static void continueRegistration(Activity activity, LoginResponse response) {
		PreloginSession session = PreloginSession.getInstance();
		for (Map.Entry<String, String> value : response.details.values.entrySet()) {
			session.putValue(value.getKey(), value.getValue());
		}
		if (response.details.password != null) {
			session.putValue(PreloginSession.KEY_PASSWORD, response.details.password);
		}
		begin(activity, true);
	}

	/** Moves on from the step the activity shows to the next one, or sends the registration after the last. */
	public static void proceed(Activity activity, PreloginSession session) {
		int current = STEPS.indexOf(activity.getClass());
		Class<? extends Activity> next = nextStep(session, current);
		if (next != null) {
			activity.startActivity(new Intent(activity, next));
		} else {
			submit(activity, session);
		}
	}

	private static void begin(final Activity activity, final boolean completingAccount) {
		final PreloginSession session = PreloginSession.getInstance();
		Centre centre = session.getCentre();
		int centreId = centre != null ? centre.getId() : MallcommApplication.getInteger(R.integer.centreid);
		showLoading(activity);
		ApiClient.Auth.getRegistrationConfig(centreId).then(response -> {
			hideLoading(activity);
			if (response.isSuccess() && response.getData() != null) {
				session.beginRegistration(response.getData(), completingAccount);
				Class<? extends Activity> first = nextStep(session, -1);
				activity.startActivity(new Intent(activity, first != null ? first : RegistrationProfileActivity.class));
			} else {
				response.showError(activity);
			}
		});
	}

	/** The first step after the given one that has something to ask, or null after the last. */
	private static Class<? extends Activity> nextStep(PreloginSession session, int after) {
		for (int i = after + 1; i < STEPS.size(); i++) {
			if (isNeeded(session, STEPS.get(i))) {
				return STEPS.get(i);
			}
		}
		return null;
	}

	private static boolean isNeeded(PreloginSession session, Class<? extends Activity> step) {
		RegistrationConfig config = session.getRegistrationConfig();
		if (step == RegistrationCentreActivity.class) {
			return session.getCentreField() != null;
		} else if (step == RegistrationChannelTypeActivity.class) {
			return config != null && config.channels != null && !config.channels.getOptions().isEmpty();
		} else if (step == RegistrationDetailsActivity.class) {
			return !RegistrationFields.buildDefaultRegistrationFields().isEmpty();
		} else if (step == RegistrationPasswordPoliciesActivity.class) {
			return session.hasPasswordRules() || session.hasMarketingOptIn() || session.hasPoliciesAgreement();
		}
		return true;
	}

	/** Sends the registration; a new session is signed in and the main screen opens. */
	private static void submit(final Activity activity, final PreloginSession session) {
		Map<String, String> values = session.getStoredValues();
		String password = values.get("password_new");
		if (password == null || password.isEmpty()) {
			password = values.get(PreloginSession.KEY_PASSWORD);
		}
		values.remove("password_new");
		values.remove("password_confirm");
		values.put(PreloginSession.KEY_PASSWORD, password != null ? password : "");
		final String email = values.get(PreloginSession.KEY_EMAIL);
		final String signInPassword = values.get(PreloginSession.KEY_PASSWORD);
		Centre centre = session.getCentre();
		int centreId = centre != null ? centre.getId() : MallcommApplication.getInteger(R.integer.centreid);

		showLoading(activity);
		ApiClient.Auth.register(centreId, values).then(response -> onRegistered(activity, session, email, signInPassword, response));
	}

	private static void onRegistered(Activity activity, PreloginSession session, String email, String password,
	                                 ApiResponse<LoginResponse> response) {
		hideLoading(activity);
		if (response.isSuccess() && new BrandingConfig(activity).loginWithResponse(email, password, response.getRawData())) {
			session.onSignedIn(email, password);
			MainActivity.start(activity);
			activity.finish();
		} else {
			response.showError(activity);
		}
	}

	private static void showLoading(Activity activity) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showLoading();
		}
	}

	private static void hideLoading(Activity activity) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).hideLoading();
		}
	}
}
