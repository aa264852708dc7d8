/*
 * Downloads notification definitions and turns them into locally scheduled notifications for the
 * coming week. A daily WorkManager job repeats the download. loadNotifications is the single path,
 * used by both fetchAsync and the worker. On success it cancels every task it scheduled before and
 * schedules fresh occurrences, and on every completed call it makes sure the daily job is
 * enqueued. The scheduled tasks live in scheduledNotifications, which the publisher is handed a
 * removal callback for. reset() cancels the tasks and the job.
 */
package com.fenvaza.mallcomm.api.managers;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;

import com.google.common.util.concurrent.ListenableFuture;
import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.AppNotifications.NotificationChannels;
import com.fenvaza.mallcomm.AppNotifications.ScheduledNotificationPublisher;
import com.fenvaza.mallcomm.AppNotifications.ScheduledTask;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.network.endpoints.NotificationsApi;
import com.fenvaza.mallcomm.network.models.content.notifications.NotificationItem;
import com.fenvaza.mallcomm.core.text.StringUtils;
import com.fenvaza.mallcomm.time.DateTime;
import com.fenvaza.mallcomm.time.TimeInterval;
import com.fenvaza.mallcomm.time.TimeOfDay;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class NotificationsManager extends BaseManager<List<NotificationItem>> {

	/**
	 * Read once from the branding config when the class loads.
	 */
	private static boolean debugEnabled = BrandingConfig.isDebug();

	// region Debugging

	private static void log(String text) {
		if (debugEnabled) {
			Logger.debug("NotificationsManager", text);
		}
	}

	// endregion

	// region Private properties

	private final List<ScheduledTask> scheduledNotifications = new CopyOnWriteArrayList<>();
	/**
	 * Null until scheduleWorker first runs in this process, and null again after reset(). It is
	 * non-null in every other case.
	 */
	private ScheduleTiming timing;

	// endregion

	// region Singleton

	private static class SingletonHolder {
		private static final NotificationsManager INSTANCE = new NotificationsManager();
	}

	public static NotificationsManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	// endregion

	// region Private methods

	private ApiResponse<List<NotificationItem>> loadNotifications() {
		// When canLoadData() is false, a Cancelled response comes back and schedules and worker
		// stay as they are. Any exception becomes an Unknown response.
		try {
			if (MallcommApplication.canLoadData()) {
				ApiResponse<List<NotificationItem>> response = NotificationsApi.getNotifications().execute();
				// A failed or empty-data response leaves the existing scheduled notifications in
				// place, but the worker check below still runs.
				if (response.isSuccess() && response.getData() != null) {
					NotificationsManager.getInstance().rescheduleAll(response.getData());
				}
				scheduleWorker();
				return response;
			} else {
				return ResponseStatus.Cancelled.toResponse();
			}
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
			return ResponseStatus.Unknown.toResponse();
		}
	}

	/**
	 * The copy-on-write list lets removal callbacks from the publisher arrive while this loop
	 * iterates.
	 */
	private void cancelScheduled() {
		for (ScheduledTask item : scheduledNotifications) {
			item.cancel();
		}
		scheduledNotifications.clear();
	}

	private void scheduleNotification(NotificationItem item, int index, DateTime time) {
		log("Schedule: " + StringUtils.pad(item.getSchedule().getRepeat().name(), 6) + " - " + time.toString() + " - { id: " + item.getId() + ", title: '" + item.getTitle() + "', message: '" + item.getMessage() + "' }");
		DeveloperMode.getInstance().recordScheduled(item, index, time);

		Context context = MallcommApplication.getInstance();

		Notification notification;
		{
			// Runs before the builder so the channel named by CHANNEL_ID exists when the
			// notification is posted.
			NotificationChannels.register(context);

			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.CHANNEL_ID);
			builder.setSmallIcon(R.drawable.ic_stat_ic_notification);
			builder.setContentTitle(item.getTitle());
			builder.setContentText(item.getMessage());
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(item.getMessage());
			builder.setStyle(style);
			builder.setAutoCancel(true);
			builder.setSound(soundUri);

			// The notification shows its scheduled time rather than the time it is posted.
			builder.setWhen(time.getMillis());
			builder.setShowWhen(true);
			builder.setContentIntent(MainActivity.createPendingIntent(item.getTarget()));
			notification = builder.build();
		}

		// Built from the item id and the occurrence index. For item 42, the third occurrence
		// actually scheduled gives "NOTIFICATIONS_MANAGER_42_2".
		String requestId = "NOTIFICATIONS_MANAGER_" + item.getId() + "_" + index;
		ScheduledTask task = ScheduledNotificationPublisher.schedule(requestId, notification, time, scheduledNotifications::remove);

		// When the publisher returns null, nothing is tracked for this occurrence.
		if (task != null) {
			scheduledNotifications.add(task);
		}
	}

	private void scheduleOccurrences(DateTime currentTime, NotificationItem notification) {
		// Start from the notification's start date while it is still ahead, otherwise from now.
		DateTime time = !currentTime.isAfter(notification.getStartDate()) ?
				notification.getStartDate() :
				currentTime;
		// Keeps the date and sets the schedule's time of day. At Tuesday 15:00 with a start date
		// last month and a schedule time of 09:00, this gives Tuesday 09:00.
		time = time.withTime(notification.getSchedule().getTime());
		// An unset end date means no end limit in the checks below.
		DateTime till = notification.getEndDate();
		switch (notification.getSchedule().getRepeat()) {
			// A single notification is due on its start date only, so a passed one is not moved to today.
			case single: {
				time = notification.getStartDate().withTime(notification.getSchedule().getTime());
				// Scheduled only when it falls strictly before the end date, or when there is no
				// end date.
				if (time.isBefore(till) || till.isUnset()) {
					scheduleNotification(notification, 0, time);
				}
				break;
			}
			case daily: {
				int dayCounter = 0;
				// A seven-day window starting at time. Days on or after the end date are skipped,
				// and dayCounter numbers only the occurrences that are scheduled.
				for (int i = 0; i < 7; i++) {
					DateTime occTime = time.plus(TimeInterval.of(i, TimeUnit.DAYS));
					if (occTime.isBefore(till) || till.isUnset()) {
						scheduleNotification(notification, dayCounter++, occTime);
					}
				}
				break;
			}
			case weekly: {
				int dayCounter = 0;
				// The same seven-day window holds each weekday exactly once, so each day the
				// schedule includes gets at most one occurrence.
				for (int i = 0; i < 7; i++) {
					DateTime occTime = time.plus(TimeInterval.of(i, TimeUnit.DAYS));
					if ((occTime.isBefore(till) || till.isUnset())
							&& notification.getSchedule().includesDay(occTime.getDayOfWeek())) {
						scheduleNotification(notification, dayCounter++, occTime);
					}
				}
				break;
			}
		}
	}

	private void scheduleWorker() {

		WorkManager workManager = workManager();

		// Only when this process has already enqueued the job does it look for existing work under
		// the tag. future.get() blocks until WorkManager answers, and a failed lookup is logged
		// before enqueuing anyway.
		if (timing != null) {
			try {
				ListenableFuture<List<WorkInfo>> future = workManager
						.getWorkInfosByTag(timing.tag);
				List<WorkInfo> workers = future.get();
				if (workers.size() > 0) {
					log("Already scheduled: " + workers.get(0).toString());
					return;
				}
			} catch (Exception ex) {
				MallcommApplication.logException(ex);
			}
		}
		timing = new ScheduleTiming();

		Constraints.Builder constraintsBuilder = new Constraints.Builder();
		constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
		Constraints constraints = constraintsBuilder.build();

		// The delay runs to the next 01:00 plus one hour. At 22:30, with 01:00 2.5 h away, it is
		// 3.5 h, or 210 minutes, so the first run comes near 02:00.
		DateTime currentTime = DateTime.now();
		TimeInterval initialDelay = TimeInterval.between(currentTime, currentTime
				.next(TimeOfDay.parse("01:00am")))
				.plus(TimeInterval.ofDuration(1, TimeUnit.HOURS));

		// Repeats every 1 day, from timing.unit, and only runs with a network connection.
		PeriodicWorkRequest work =
				new PeriodicWorkRequest.Builder(NotificationsWorker.class, 1, timing.unit)
						.setInitialDelay(initialDelay
								.to(TimeUnit.MINUTES), TimeUnit.MINUTES)
						.addTag(timing.tag)
						.setConstraints(constraints)
						.build();
		// KEEP leaves periodic work already enqueued under this name (even a running worker) as it is.
		workManager.enqueueUniquePeriodicWork(
				timing.tag,
				ExistingPeriodicWorkPolicy.KEEP,
				work
		);

	}

	/**
	 * Takes List<?> so reset() can pass an empty list to cancel without scheduling. Entries that
	 * are not NotificationItem are skipped, and one currentTime is shared by all items.
	 */
	private void rescheduleAll(List<?> schedule) {
		cancelScheduled();

		// The developer-mode record is cleared too, since it mirrors what scheduleNotification
		// registers.
		DeveloperMode.getInstance().clearScheduled();

		if (!schedule.isEmpty()) {
			DateTime currentTime = DateTime.now();
			for (Object item : schedule) {
				if (item instanceof NotificationItem) {
					scheduleOccurrences(currentTime, (NotificationItem) item);
				}
			}
		}
	}

	// endregion

	// region BaseManager implementation

	@Override
	public ApiRequest<List<NotificationItem>> fetchAsync(ApiCallback<List<NotificationItem>> callback) {
		ApiRequest<List<NotificationItem>> request = new ApiRequest<>(() -> loadNotifications());
		request.enqueue(callback);
		return request;
	}

	// endregion

	// region Public methods

	public void reset() {
		rescheduleAll(Collections.emptyList());
		// The tag is cancelled only when scheduleWorker has run in this process, since it sets
		// timing.
		if (timing != null) {
			WorkManager workManager = workManager();
			workManager.cancelAllWorkByTag(timing.tag);
			timing = null;
		}
	}

	// endregion

	/**
	 * The app's WorkManager. The library's own start-up provider comes from manifest merging, which
	 * this build does not do, so WorkManager is initialised here on first use with the default
	 * configuration.
	 */
	private static WorkManager workManager() {
		Context context = MallcommApplication.getInstance();
		// The class lock stops two threads from both calling initialize(), which throws when
		// WorkManager is already initialised.
		synchronized (NotificationsManager.class) {
			try {
				return WorkManager.getInstance(context);
			} catch (IllegalStateException notInitialized) {
				WorkManager.initialize(context, new Configuration.Builder().build());
				return WorkManager.getInstance(context);
			}
		}
	}

	// region Private nested types

	private static class ScheduleTiming {
		/**
		 * Used both as the unique work name and as the tag for lookup and cancellation.
		 */
		final String tag;
		final TimeUnit unit;

		ScheduleTiming() {
			this.tag = "NOTIFICATIONS_WORKER";
			this.unit = TimeUnit.DAYS;
		}
	}

	public static class NotificationsWorker extends Worker {

		@Override
		public Result doWork() {
			// loadNotifications also calls scheduleWorker. The existing work under the tag and the
			// KEEP policy stop this from enqueuing a second job.
			ApiResponse<List<NotificationItem>> response = getInstance().loadNotifications();
			if (response.isSuccess()) {
				return Result.success();
			} else if (response.isRetryable()) {
				// Retry asks WorkManager to run the job again after its backoff; any other failure
				// ends this run.
				return Result.retry();
			} else {
				return Result.failure();
			}
		}

		/**
		 * WorkManager's default factory creates workers through this (Context, WorkerParameters)
		 * constructor.
		 */
		public NotificationsWorker(Context context, androidx.work.WorkerParameters workerParams) {
			super(context, workerParams);
		}
	}

	// endregion
}
