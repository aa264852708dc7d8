package com.fenvaza.mallcomm.AppNotifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.time.DateTime;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a built notification at a given time: schedule() sets an alarm whose broadcast comes back to
 * this receiver (declared in the manifest), which posts the notification under its request id.
 */
public class ScheduledNotificationPublisher extends BroadcastReceiver {

	/** Told when a scheduled notification has been posted. */
	public interface Callback {
		void onFinished(ScheduledTask task);
	}

	static final String ACTION_PUBLISH = "com.fenvaza.mallcomm.action.PUBLISH_SCHEDULED_NOTIFICATION";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_NOTIFICATION = "notification";

	/** Scheduled and not yet posted, by request id. */
	private static final Map<String, ScheduledTask> pending = new HashMap<>();

	/**
	 * Schedules the notification for the time. A time already past, or an unset one, schedules
	 * nothing and gives null. Scheduling the same request id again replaces the earlier one.
	 */
	public static ScheduledTask schedule(String requestId, Notification notification, DateTime time, Callback callback) {
		if (time == null || time.isUnset() || !time.isAfter(DateTime.now())) {
			return null;
		}
		Context context = MallcommApplication.getInstance();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return null;
		}
		Intent intent = new Intent(context, ScheduledNotificationPublisher.class);
		intent.setAction(ACTION_PUBLISH);
		intent.putExtra(EXTRA_REQUEST_ID, requestId);
		intent.putExtra(EXTRA_NOTIFICATION, notification);
		PendingIntent operation = PendingIntent.getBroadcast(context, requestId.hashCode(), intent, flags());

		ScheduledTask task = new ScheduledTask(requestId, time, callback);
		synchronized (pending) {
			pending.put(requestId, task);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getMillis(), operation);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, time.getMillis(), operation);
		}
		return task;
	}

	private static int flags() {
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		return flags;
	}

	/** Withdraws a task's alarm and, if already posted, its notification. */
	static void cancel(ScheduledTask task) {
		Context context = MallcommApplication.getInstance();
		synchronized (pending) {
			if (pending.get(task.getRequestId()) == task) {
				pending.remove(task.getRequestId());
			}
		}
		Intent intent = new Intent(context, ScheduledNotificationPublisher.class);
		intent.setAction(ACTION_PUBLISH);
		PendingIntent operation = PendingIntent.getBroadcast(context, task.getRequestId().hashCode(), intent,
				flags() | PendingIntent.FLAG_NO_CREATE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (operation != null && alarmManager != null) {
			alarmManager.cancel(operation);
			operation.cancel();
		}
		if (task.isDelivered()) {
			NotificationManagerCompat.from(context).cancel(task.getRequestId(), 0);
		}
	}

	/** The tasks scheduled and not yet posted or cancelled. */
	public static int pendingCount() {
		synchronized (pending) {
			return pending.size();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_PUBLISH.equals(intent.getAction())) {
			return;
		}
		String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
		Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
		if (requestId == null || notification == null) {
			return;
		}
		ScheduledTask task;
		synchronized (pending) {
			task = pending.remove(requestId);
		}
		if (task != null && task.isCancelled()) {
			return;
		}
		NotificationChannels.register(context);
		try {
			NotificationManagerCompat.from(context).notify(requestId, 0, notification);
		} catch (SecurityException e) {
			Logger.warning("ScheduledNotificationPublisher", "not allowed to post " + requestId + ": " + e.getMessage());
		}
		if (task != null) {
			task.onDelivered();
		}
	}
}
