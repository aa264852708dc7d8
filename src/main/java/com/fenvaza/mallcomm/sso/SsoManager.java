/*
 * Keeps app-wide SSO state in one shared instance: whether the build supports SSO, the fetched
 * SsoConfig, and a DomainMatcher built from its domains. initialize, which refresh simply calls,
 * returns a request that fills this state under the instance lock when it runs. Before that, or
 * after a failed fetch, config and matcher are null, so address checks answer false and nothing
 * counts as locked. launchSso opens the branded SSO login page in a Custom Tab for matching
 * addresses.
 */
package com.fenvaza.mallcomm.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.Apis;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.api.models.config.ConfigValues;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

public class SsoManager {

	private static final SsoManager instance = new SsoManager();

	/**
	 * Volatile so that readers outside the lock see initialize's writes; readers copy the matcher
	 * or config into a local first, so a concurrent reset to null cannot happen between the check
	 * and the use.
	 */
	private volatile boolean ssoSupported = false;
	private volatile SsoConfig ssoConfig = null;
	private volatile DomainMatcher domainMatcher;

	/**
	 * Always returns the one eagerly created instance, without waiting for its lock: initialize
	 * holds that lock through a network call. State is written under the lock.
	 */
	public static SsoManager getInstance() {
		return instance;
	}

	public static void openCustomTab(Context context, String url) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		CustomTabColorSchemeParams.Builder colorScheme = new CustomTabColorSchemeParams.Builder();
		colorScheme.setToolbarColor(MallcommApplication.getColorResource(R.color.colorPrimary));
		colorScheme.setSecondaryToolbarColor(MallcommApplication.getColorResource(R.color.actionBarTextColor));
		colorScheme.setNavigationBarColor(MallcommApplication.getColorResource(R.color.colorPrimary));
		colorScheme.setNavigationBarDividerColor(MallcommApplication.getColorResource(R.color.actionBarTextColor));
		builder.setDefaultColorSchemeParams(colorScheme.build());

		CustomTabsIntent customTab = builder.build();

		// NO_HISTORY keeps the tab's activity out of the back stack once the user leaves it.
		customTab.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			customTab.intent.putExtra(Intent.EXTRA_REFERRER,
					Uri.parse("android-app://" + context.getPackageName()));
		}

		// Any launch exception is logged here rather than passed to the caller.
		try {
			customTab.launchUrl(context, Uri.parse(url));
		} catch (Exception e) {
			MallcommApplication.logException(e);
		}
	}

	/**
	 * The fetch runs with execute() inside the request body while the lock is held. The request
	 * reports Success even when the fetch fails; a failure only clears the config and matcher.
	 */
	public static ApiRequest<?> initialize() {
		return new ApiRequest<>(() -> {
			synchronized (instance) {
				instance.ssoSupported = MallcommApplication.getBoolean(R.bool.sso_supported);

				if (instance.ssoSupported) {
					ApiResponse<ConfigValues> response =
							Apis.config.getValues(SsoConfig.getProvisioningKeys()).execute();
					if (response.isSuccess() && response.getData() != null) {
						instance.ssoConfig = new SsoConfig(response.getData());
						instance.domainMatcher = new DomainMatcher(instance.ssoConfig.getDomains());
					} else {
						instance.ssoConfig = null;
						instance.domainMatcher = null;
					}
				} else {
					instance.ssoConfig = null;
					instance.domainMatcher = null;
				}

				return ResponseStatus.Success.toResponse();
			}
		});
	}

	public static ApiRequest<?> refresh() {
		return initialize();
	}

	public ApiRequest<?> trySignIn(String email) {
		DomainMatcher matcher = domainMatcher;
		if (ssoSupported && matcher != null && matcher.matches(email)) {
			return Apis.SsoApi.login(email);
		} else {
			// Non-SSO addresses get a request that simply reports Success, so callers can run
			// either result the same way.
			return new ApiRequest<>(ResponseStatus.Success::toResponse);
		}
	}

	/**
	 * Locked only when a config was fetched and it lacks the matching provisioning flag.
	 */
	public boolean isProfileEditLocked() {
		SsoConfig config = ssoConfig;
		return config != null && !config.isProfileEditEnabled();
	}

	public boolean isRegistrationLocked() {
		SsoConfig config = ssoConfig;
		return config != null && !config.isRegistrationEnabled();
	}

	public boolean isSsoSupported() {
		return ssoSupported;
	}

	public boolean isSsoAddress(String email) {
		DomainMatcher matcher = domainMatcher;
		return ssoSupported && matcher != null && matcher.matches(email);
	}

	/**
	 * Uses the signed-in session's email; a null email makes matches return false.
	 */
	public boolean isSsoEnabled() {
		return isSsoSupported() && isSsoAddress(AppSession.getInstance().user.email);
	}

	/**
	 * The result reflects only the address check: a failed launch is logged inside openCustomTab
	 * and still returns true. The email and the BrandingConfig uid go to buildUrl as 'email=' and
	 * 'uid=' strings.
	 */
	public boolean launchSso(Activity activity, String userEmail, final SsoCallback callback) {
		boolean launchedSso = isSsoAddress(userEmail);
		if (launchedSso) {
			BrandingConfig branding = new BrandingConfig();
			openCustomTab(activity,
					branding.buildUrl(BrandingConfig.LinkType.SSO,
							"login",
							"email=" + userEmail,
							"uid=" + BrandingConfig.getUid()));
		}
		return launchedSso;
	}

}
