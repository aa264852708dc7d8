package com.fenvaza.mallcomm.api.results;

import com.fenvaza.mallcomm.api.models.centres.entities.Centre;
import com.fenvaza.mallcomm.e0.g0.a0.a.ChannelConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What registration asks at a centre, as the server sends it:
 * {"centres": [{"id", "name"}], "channels": [{"id", "name", "label"}], "marketing_opt_in": bool,
 * "policies_agreement": bool, "optional_field": {"name", "label", "hint"} | null}.
 */
public class RegistrationConfig {
	public final List<Centre> centres;
	public final ChannelConfig channels;
	/** The policies step asks for the marketing opt-in. */
	public final boolean marketingOptIn;
	/** The policies step asks the user to agree to the terms and the privacy policy. */
	public final boolean policiesAgreement;
	/** One more profile question of the centre ({"name", "label", "hint"}), or null. */
	public final JSONObject optionalField;

	public RegistrationConfig(List<Centre> centres, ChannelConfig channels, boolean marketingOptIn,
	                          boolean policiesAgreement, JSONObject optionalField) {
		this.centres = Collections.unmodifiableList(new ArrayList<>(centres));
		this.channels = channels;
		this.marketingOptIn = marketingOptIn;
		this.policiesAgreement = policiesAgreement;
		this.optionalField = optionalField;
	}

	public static RegistrationConfig fromJson(JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		List<Centre> centres = new ArrayList<>();
		JSONArray list = json.optJSONArray("centres");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				if (item != null) {
					centres.add(Centre.fromJson(item));
				}
			}
		}
		return new RegistrationConfig(centres, ChannelConfig.fromJson(json.optJSONArray("channels")),
				json.optBoolean("marketing_opt_in"), json.optBoolean("policies_agreement"),
				json.optJSONObject("optional_field"));
	}
}
