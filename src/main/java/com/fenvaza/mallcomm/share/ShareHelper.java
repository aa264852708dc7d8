package com.fenvaza.mallcomm.share;

import android.content.Intent;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.mallcommapp.simon.R;

import org.json.JSONObject;

/**
 * What the app shares when the user shares it: the server's subject and text with the app's link.
 * prepare() fetches it after sign-in; clear() forgets it with the rest of the session's content.
 */
public class ShareHelper {
	private static volatile ShareContent content;

	private ShareHelper() {
	}

	/** Fetches the share text in the background; until it arrives the app's link is shared alone. */
	public static void prepare() {
		request().then(response -> {
			if (response.isSuccess() && response.getData() != null) {
				content = response.getData();
			}
		});
	}

	public static void clear() {
		content = null;
	}

	static ApiRequest<ShareContent> request() {
		return ApiClient.request("content/share", response -> new ShareContent(response.getJsonObject()));
	}

	/** The chooser to share the app with. */
	public static Intent createShareIntent() {
		ShareContent share = content;
		String link = MainActivity.getLinkUrl();
		String subject = share != null && !share.subject.isEmpty() ? share.subject : MallcommApplication.getStringResource(R.string.app_name);
		String text = share != null && !share.text.isEmpty() ? share.text + "\n" + link : link;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		return Intent.createChooser(send, subject);
	}

	/** The server's share subject and text. */
	public static class ShareContent {
		final String subject;
		final String text;

		ShareContent(JSONObject json) {
			subject = json != null ? json.optString("subject", "") : "";
			text = json != null ? json.optString("text", "") : "";
		}
	}
}
