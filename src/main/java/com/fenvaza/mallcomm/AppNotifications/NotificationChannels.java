package com.fenvaza.mallcomm.AppNotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mallcommapp.simon.R;

/**
 * The app's notification channel (Android 8+ shows a notification only on a registered channel).
 */
public final class NotificationChannels {

	/** The channel of the app's scheduled and pushed notifications. */
	public static final String CHANNEL_ID = "mallcomm_notifications";

	private NotificationChannels() {
	}

	/** Creates the channel if it is not there yet (repeat calls do nothing). */
	public static void register(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
			return;
		}
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.notification_channel_name),
				NotificationManager.IMPORTANCE_DEFAULT);
		channel.setDescription(context.getString(R.string.notification_channel_description));
		manager.createNotificationChannel(channel);
	}
}
