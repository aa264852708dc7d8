package com.fenvaza.mallcomm.Policies;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.callbacks.Callback;
import com.mallcommapp.simon.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The centre's policies the app links to. Each is loaded from the server when first asked for and kept
 * on the device, so whether a link is shown is known at once the next time.
 */
public final class PolicyLinks {
	private static final String PREFERENCES = "PolicyLinks";

	public enum PolicyType {
		PrivacyPolicy,
		TermsAndConditions;

		public static PolicyType fromName(String name) {
			for (PolicyType type : values()) {
				if (type.name().equals(name)) {
					return type;
				}
			}
			return null;
		}
	}

	private PolicyLinks() {
	}

	/** Whether the centre has that policy, as far as it is known on the device. */
	public static boolean isAvailable(PolicyType type) {
		Policy policy = getCached(type);
		return policy != null && policy.isEnabled();
	}

	/** The policy as last loaded, or null. */
	public static Policy getCached(PolicyType type) {
		String json = preferences().getString(type.name(), null);
		if (json == null) {
			return null;
		}
		try {
			return Policy.fromJson(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Loads the policy from the server and keeps it; the callback gets it on the main thread, or, when the
	 * server cannot say, the kept one (null when there is none).
	 */
	public static void load(final PolicyType type, final Callback<Policy> callback) {
		ApiClient.PolicyCalls.get(MallcommApplication.getInteger(R.integer.centreid), type).then(response -> {
			Policy policy = null;
			if (response.isSuccess() && response.getData() != null) {
				policy = response.getData();
				store(type, response.getJsonObject());
			} else if (response.isSuccess()) {
				preferences().edit().remove(type.name()).apply();
			} else {
				policy = getCached(type);
			}
			callback.onResult(policy);
		});
	}

	private static void store(PolicyType type, JSONObject json) {
		if (json != null) {
			preferences().edit().putString(type.name(), json.toString()).apply();
		}
	}

	private static SharedPreferences preferences() {
		return MallcommApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
