/*
 * Turns an API response into a single flag read from the JSON field sso_user; a failed response,
 * or one without a JSON object, yields false.
 */
package com.fenvaza.mallcomm.sso;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.api.core.ApiResponse;

public class SsoUser {

	private boolean ssoUser;

	public SsoUser(ApiResponse<?> response) {
		if (response.isSuccess() && response.getJsonObject() != null) {
			ssoUser = JsonUtils.getBoolean(response.getJsonObject(), "sso_user");
		} else {
			ssoUser = false;
		}
	}

	/**
	 * Needs the response's data to be an SsoUser whose flag is set.
	 */
	public static boolean isSsoResult(ApiResponse<?> response) {
		return response.isSuccess() && response.getData() instanceof SsoUser && ((SsoUser)response.getData()).getSsoUser();
	}

	public boolean getSsoUser() {
		return ssoUser;
	}

}
