package com.fenvaza.mallcomm.api;

import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.models.config.ConfigValues;
import com.fenvaza.mallcomm.sso.SsoUser;

/**
 * Server calls of the app's settings and of single sign-on.
 */
public final class Apis {

	/** The app's settings ("config/values"). */
	public static final ConfigApi config = new ConfigApi();

	private Apis() {
	}

	public static final class ConfigApi {

		private ConfigApi() {
		}

		/** The values of the named settings; names the server does not know are left out. */
		public ApiRequest<ConfigValues> getValues(String[] keys) {
			return ApiClient.request("config/values",
					response -> new ConfigValues(response.getJsonObject()),
					"keys", String.join(",", keys));
		}
	}

	/** Single sign-on. */
	public static final class SsoApi {

		private SsoApi() {
		}

		/** Asks the server whether the address signs in through its SSO provider. */
		public static ApiRequest<SsoUser> login(String email) {
			return ApiClient.request("sso/login", SsoUser::new, "email", email);
		}
	}
}
