/*
 * Builds the request for the user's scheduled notifications. Its parser turns the response's
 * result items into NotificationItem objects, kept in list order.
 */
package com.fenvaza.mallcomm.network.endpoints;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.network.models.content.notifications.NotificationItem;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The local notifications the server has scheduled for the signed-in user. */
public final class NotificationsApi {

	private NotificationsApi() {
	}

	public static ApiRequest<List<NotificationItem>> getNotifications() {
		return ApiClient.request("notifications/scheduled", response -> {
			JSONArray array = response.getResultItems();
			List<NotificationItem> items = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				// Elements that are not JSON objects are skipped rather than failing the whole
				// list, and an empty array gives an empty list.
				if (array.optJSONObject(i) != null) {
					items.add(new NotificationItem(array.optJSONObject(i)));
				}
			}
			return items;
		});
	}
}
