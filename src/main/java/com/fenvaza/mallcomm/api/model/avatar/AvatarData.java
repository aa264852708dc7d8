package com.fenvaza.mallcomm.api.model.avatar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an avatar is drawn from: the server's avatar record ("profile/avatar/get": the image inline as
 * "image_base64", its "key" and "timestamp") or, for other people's avatars (awards), the awards
 * config's "avatar_url" template in which "{key}" is replaced by the avatar id set with setKey.
 * setJson accepts either the record itself or a whole server answer whose "data" is the record.
 */
public class AvatarData {

	public static final String KEY_PLACEHOLDER = "{key}";

	private String key;
	private String urlTemplate;
	private String imageBase64;
	private String extension;
	private long timestamp;
	private String userId;

	public AvatarData() {
	}

	public AvatarData(AvatarData other) {
		if (other != null) {
			key = other.key;
			urlTemplate = other.urlTemplate;
			imageBase64 = other.imageBase64;
			extension = other.extension;
			timestamp = other.timestamp;
			userId = other.userId;
		}
	}

	public static AvatarData fromJson(JSONObject json) {
		AvatarData data = new AvatarData();
		data.setJson(json);
		return data;
	}

	/** Loads the fields found in the json (null leaves the data as it is). */
	public void setJson(JSONObject json) {
		if (json == null) {
			return;
		}
		JSONObject record = json;
		if (json.has("success") && json.optJSONObject("data") != null) {
			record = json.optJSONObject("data");
		}
		if (record.has("key")) {
			key = emptyToNull(record.optString("key"));
		}
		if (record.has("avatar_url")) {
			urlTemplate = emptyToNull(record.optString("avatar_url"));
		}
		if (record.has("image_base64")) {
			imageBase64 = emptyToNull(record.optString("image_base64"));
		}
		if (record.has("extension")) {
			extension = emptyToNull(record.optString("extension"));
		}
		if (record.has("timestamp")) {
			timestamp = record.optLong("timestamp");
		}
		if (record.has("user_id")) {
			userId = emptyToNull(record.optString("user_id"));
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("key", key != null ? key : "");
			json.put("avatar_url", urlTemplate != null ? urlTemplate : "");
			json.put("image_base64", imageBase64 != null ? imageBase64 : "");
			json.put("extension", extension != null ? extension : "");
			json.put("timestamp", timestamp);
			json.put("user_id", userId != null ? userId : "");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	private static String emptyToNull(String value) {
		return value == null || value.isEmpty() || "null".equals(value) ? null : value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = emptyToNull(key);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = emptyToNull(userId);
	}

	public void setUserId(long userId) {
		this.userId = String.valueOf(userId);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getExtension() {
		return extension;
	}

	/** The inline image (base64), or null. */
	public String getImageBase64() {
		return imageBase64;
	}

	public boolean hasImage() {
		return imageBase64 != null;
	}

	/** The image address made from the template and the key, or null when either is missing. */
	public String getImageUrl() {
		if (urlTemplate == null || key == null) {
			return null;
		}
		return urlTemplate.replace(KEY_PLACEHOLDER, key);
	}

	@Override
	public String toString() {
		return "AvatarData{key=" + key + ", userId=" + userId + ", image=" + (imageBase64 != null ? imageBase64.length() + " chars" : "none") + ", url=" + getImageUrl() + "}";
	}
}
