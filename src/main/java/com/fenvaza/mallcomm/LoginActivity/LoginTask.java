package com.fenvaza.mallcomm.LoginActivity;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.results.LoginResponse;
import com.fenvaza.mallcomm.preloginbase.PreloginSession;

import java.lang.ref.WeakReference;

/**
 * The full sign-in of a registered user: signs in with email and password, stores the session (and the
 * login, when "remember my details" is on) and opens the main screen. A failure is shown on the
 * activity. onFinished runs at the end either way.
 */
public class LoginTask extends AsyncTask<Void, Void, ApiResponse<LoginResponse>> {
	private final String email;
	private final String password;
	private final WeakReference<Activity> activityRef;
	private final Runnable onFinished;

	public LoginTask(String email, String password, Activity activity, Runnable onFinished) {
		this.email = email;
		this.password = password;
		this.activityRef = new WeakReference<>(activity);
		this.onFinished = onFinished;
	}

	@Override
	protected ApiResponse<LoginResponse> doInBackground(Void... voids) {
		return ApiClient.Auth.login(email, password).execute();
	}

	@Override
	protected void onPostExecute(ApiResponse<LoginResponse> response) {
		Activity activity = activityRef.get();
		try {
			if (activity == null || activity.isFinishing()) {
				return;
			}
			LoginResponse login = response.getData();
			if (response.isSuccess() && login != null && login.isComplete()
					&& new BrandingConfig(activity).loginWithResponse(email, password, login.getSession())) {
				PreloginSession.getInstance().onSignedIn(email, password);
				MainActivity.start(activity);
				activity.finish();
			} else if (response.isNetworkError()) {
				DialogHelper.showLoginError(activity, (dialog, which) ->
						new LoginTask(email, password, activity, null).execute((Void) null));
			} else {
				response.showError(activity);
			}
		} finally {
			if (onFinished != null) {
				onFinished.run();
			}
		}
	}
}
