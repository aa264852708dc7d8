package com.fenvaza.mallcomm.session.model;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The signed-in user as the server describes them: {"id", "email", "first_name", "last_name", "phone",
 * "security_phone", "avatar_id", "features": [..]}. Changes are kept in the stored session.
 */
public class User {
	public String id;
	public String email;
	public String firstName;
	public String lastName;
	public String phone;
	public String securityPhone;
	public String avatarId;
	private final Set<String> features = new LinkedHashSet<>();

	public User() {
	}

	public User(JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		id = text(json, "id");
		email = text(json, "email");
		firstName = text(json, "first_name");
		lastName = text(json, "last_name");
		phone = text(json, "phone");
		securityPhone = text(json, "security_phone");
		avatarId = text(json, "avatar_id");
		JSONArray list = json.optJSONArray("features");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				features.add(list.optString(i));
			}
		}
	}

	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? "" : json.optString(key);
	}

	/** First and last name, as far as they are known. */
	public String getName() {
		return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
	}

	public boolean hasFeature(String feature) {
		return features.contains(feature);
	}

	/**
	 * Records that the user has started using a feature of the app (e.g. "foodordering"); the server
	 * is told once per feature.
	 */
	public void registerFeature(String feature) {
		if (features.add(feature)) {
			AppSession.getInstance().saveUser();
			ApiClient.Auth.registerFeature(feature).start();
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id).put("email", email).put("first_name", firstName).put("last_name", lastName)
					.put("phone", phone).put("security_phone", securityPhone).put("avatar_id", avatarId)
					.put("features", new JSONArray(features));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
