package com.fenvaza.mallcomm.Policies;

import org.json.JSONObject;

/**
 * One of the centre's policies (terms and conditions, privacy policy) as the server holds it:
 * {"type", "enabled", "title", "content"}; content is HTML.
 */
public class Policy {
	private final PolicyLinks.PolicyType type;
	private final boolean enabled;
	private final String title;
	private final String content;

	public Policy(PolicyLinks.PolicyType type, boolean enabled, String title, String content) {
		this.type = type;
		this.enabled = enabled;
		this.title = title;
		this.content = content;
	}

	public static Policy fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		PolicyLinks.PolicyType type = PolicyLinks.PolicyType.fromName(json.optString("type"));
		return new Policy(type, json.optBoolean("enabled"), json.optString("title"), json.optString("content"));
	}

	public PolicyLinks.PolicyType getType() {
		return type;
	}

	/** Whether the centre shows this policy (and links to it). */
	public boolean isEnabled() {
		return enabled && content != null && !content.isEmpty();
	}

	public String getTitle() {
		return title;
	}

	/** The policy's text, as HTML. */
	public String getContent() {
		return content;
	}
}
