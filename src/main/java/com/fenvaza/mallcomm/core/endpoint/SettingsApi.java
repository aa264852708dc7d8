package com.fenvaza.mallcomm.core.endpoint;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.core.search.StreamSettings;

/**
 * The stream settings the server applies to every stream of the centre.
 */
public class SettingsApi {

	private SettingsApi() {
	}

	public static ApiRequest<StreamSettings> fetch() {
		return ApiClient.request("streams/settings", response -> StreamSettings.fromJson(response.getJsonObject()));
	}
}
