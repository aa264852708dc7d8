package com.fenvaza.mallcomm.api.results;

import org.json.JSONObject;

/** Whether an account with the email exists. */
public class EmailCheckResponse {
	public final boolean exists;

	public EmailCheckResponse(boolean exists) {
		this.exists = exists;
	}

	/** Reads {"exists": true|false}. */
	public static EmailCheckResponse fromJson(JSONObject json) {
		return new EmailCheckResponse(json != null && json.optBoolean("exists"));
	}
}
