package com.fenvaza.mallcomm.api.results;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's answer to a sign-in. A complete account gets its session (see AppSession); an account
 * whose registration was not finished gets {"complete": false, "details": {..}}: what it holds so far,
 * so that registration can carry on from there.
 */
public class LoginResponse {
	private final boolean complete;
	private final JSONObject session;
	public final Details details;

	/** What the account holds so far, by registration field name ("email", "firstname" ...). */
	public static class Details {
		public String email;
		public String password;
		public final Map<String, String> values = new LinkedHashMap<>();

		Details(JSONObject json) {
			if (json != null) {
				for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
					String key = keys.next();
					if (!json.isNull(key)) {
						values.put(key, json.optString(key));
					}
				}
			}
			email = values.get("email");
			password = values.get("password");
		}
	}

	public LoginResponse(boolean complete, JSONObject session, JSONObject details) {
		this.complete = complete;
		this.session = session;
		this.details = new Details(details);
	}

	/** Reads the answer's data. */
	public static LoginResponse fromJson(JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		boolean complete = json.optBoolean("complete", json.has("token"));
		return new LoginResponse(complete, complete ? json : null, json.optJSONObject("details"));
	}

	/** Whether the account's registration is finished, so the user can be signed in. */
	public boolean isComplete() {
		return complete;
	}

	/** The session of a complete account (see AppSession), or null. */
	public JSONObject getSession() {
		return session;
	}
}
