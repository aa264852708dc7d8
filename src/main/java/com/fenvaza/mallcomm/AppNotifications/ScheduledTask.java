package com.fenvaza.mallcomm.AppNotifications;

import com.fenvaza.mallcomm.time.DateTime;

/**
 * A notification waiting in the AlarmManager to be posted at its time; cancel() withdraws it (and
 * removes it from the status bar if it was already posted).
 */
public class ScheduledTask {

	private final String requestId;
	private final DateTime time;
	private final ScheduledNotificationPublisher.Callback callback;
	private volatile boolean cancelled;
	private volatile boolean delivered;

	ScheduledTask(String requestId, DateTime time, ScheduledNotificationPublisher.Callback callback) {
		this.requestId = requestId;
		this.time = time;
		this.callback = callback;
	}

	public String getRequestId() {
		return requestId;
	}

	public DateTime getTime() {
		return time;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isDelivered() {
		return delivered;
	}

	/** Withdraws the notification; the completion callback is not called. */
	public void cancel() {
		cancelled = true;
		ScheduledNotificationPublisher.cancel(this);
	}

	/** Called when the notification was posted. */
	void onDelivered() {
		delivered = true;
		if (callback != null) {
			callback.onFinished(this);
		}
	}
}
