/*
 * Reads SSO settings from fetched config values: the domain list under sso_domains, and two flags
 * that are set when sso_provisioning holds app_registration or app_profile_edit.
 */
package com.fenvaza.mallcomm.sso;

import com.fenvaza.mallcomm.api.models.config.ConfigValues;
import com.fenvaza.mallcomm.utils.EnumUtils;

import java.util.List;

public class SsoConfig {

	/**
	 * Constant names double as the config keys that getProvisioningKeys requests, so renaming one
	 * changes what is fetched.
	 */
	enum SsoKey {
		sso_provisioning, sso_domains
	}

	private List<String> domains;

	private boolean registrationEnabled;
	private boolean profileEditEnabled;

	public SsoConfig(ConfigValues values) {
		domains = values.getList(SsoKey.sso_domains);

		registrationEnabled = values.hasValue(SsoKey.sso_provisioning, "app_registration");
		profileEditEnabled = values.hasValue(SsoKey.sso_provisioning, "app_profile_edit");
	}

	public static String[] getProvisioningKeys() {
		return EnumUtils.names(SsoKey.class);
	}

	public List<String> getDomains() {
		return domains;
	}

	public boolean isProfileEditEnabled() {
		return profileEditEnabled;
	}

	public boolean isRegistrationEnabled() {
		return registrationEnabled;
	}

}
