/*
 * Checks the notification schedule built from the server's items. fetch loads them, expands
 * repeating items into dated entries over seven days, sets an alarm for each future entry, lists
 * the entries in developer mode and keeps a tagged worker. expect and expectSeedSchedule build the
 * expected developer lines and future alarm times from the seed data, using the same clock as the
 * code under test. The tests then compare these with the AlarmManager, NotificationManager and
 * WorkManager shadows.
 */
package com.fenvaza.mallcomm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fenvaza.mallcomm.AppNotifications.ScheduledNotificationPublisher;
import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.LoginActivity.DevModeFragment;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.managers.NotificationsManager;
import com.fenvaza.mallcomm.data.models.navigation.PendingAction;
import com.mallcommapp.simon.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTestBase {
	/**
	 * The tests count and inspect WorkManager jobs by this tag.
	 */
	private static final String WORKER = "NOTIFICATIONS_WORKER";
	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationsManager manager = NotificationsManager.getInstance();
	/**
	 * JUnit makes a new instance for each test, so these expectation lists start empty every time.
	 */
	private final List<String> lines = new ArrayList<>();
	private final List<Long> times = new ArrayList<>();

	private ShadowAlarmManager alarms() {
		return shadowOf(context.getSystemService(AlarmManager.class));
	}

	private List<Long> alarmTimes() {
		// Sorted so the comparison does not depend on the order in which the alarms were set.
		return alarms().getScheduledAlarms().stream().map(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).sorted().collect(Collectors.toList());
	}

	private void expect(String id, Calendar day, int hour, int minute, String title) {
		// Cloned so the caller can keep stepping its day; the time is then pinned to
		// hour:minute:00.000.
		Calendar at = (Calendar) day.clone();
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, minute);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		lines.add(id + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(at.getTime()) + " " + title);
		// Only future times become expected alarms: if the test runs after 08:30, today's daily
		// entry is listed for developers but not scheduled.
		if (at.getTimeInMillis() > System.currentTimeMillis()) {
			times.add(at.getTimeInMillis());
		}
	}

	/** The server's running items over the next seven days: once, daily at 08:30, Mondays and Thursdays at 18:15. */
	private void expectSeedSchedule() {
		Calendar day = Calendar.getInstance();
		// The one-off item falls on a fixed day, so it has a single entry, suffixed #0.
		day.set(2030, Calendar.JUNE, 1);
		expect("101#0", day, 9, 0, "Centre opening");
		List<Calendar> weekly = new ArrayList<>();
		day = Calendar.getInstance();
		// Day 0 is today; the loop index becomes the occurrence suffix, while weekly entries are
		// numbered from 0 in their own order.
		for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_YEAR, 1)) {
			expect("102#" + i, day, 8, 30, "Daily briefing");
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			if (weekday == Calendar.MONDAY || weekday == Calendar.THURSDAY) {
				weekly.add((Calendar) day.clone());
			}
		}
		for (int i = 0; i < weekly.size(); i++) {
			expect("103#" + i, weekly.get(i), 18, 15, "Waste collection");
		}
		// Sorted to line up with alarmTimes.
		times.sort(null);
	}

	private void fetch() {
		AtomicReference<ApiResponse<?>> result = new AtomicReference<>();
		// fetchAsync answers through a callback; waitFor idles until it has been called.
		manager.fetchAsync(result::set);
		waitFor(() -> result.get() != null);
		assertTrue(result.get().isSuccess());
	}

	@Test
	public void fetchedItemsAreScheduledOverSevenDaysShownToDevelopersAndPostedOpeningMain() throws Exception {
		signIn("anna.smith@example.com", "Sunflower#2024");
		expectSeedSchedule();
		fetch();
		assertEquals(lines, DeveloperMode.getInstance().getScheduled());
		assertEquals(times, alarmTimes());
		assertEquals(1, WorkManager.getInstance(context).getWorkInfosByTag(WORKER).get().size());

		// Developer mode turns on after TAPS_TO_ENABLE calls to tryEnable.
		for (int i = 0; i < DeveloperMode.TAPS_TO_ENABLE; i++) {
			DeveloperMode.getInstance().tryEnable();
		}
		TextView info = LayoutInflater.from(context).inflate(R.layout.dev_mode_fragment, null).findViewById(R.id.dev_mode_info);
		// bindDevMode receives the parent of the info view, the root of the inflated layout.
		DevModeFragment.bindDevMode((android.view.View) info.getParent());
		// lines.get(1) is today's daily entry, the first line after the one-off item.
		assertTrue(info.getText().toString().contains(lines.get(1)));

		// Fires the alarm with the latest expected time, the last of the sorted times, then waits
		// for the posted notification.
		alarms().fireAlarm(alarms().getScheduledAlarms().stream().filter(a -> a.getTriggerAtMs() == times.get(times.size() - 1)).findFirst().get());
		waitFor(() -> !shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
		Notification posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// The notification's channel must exist, since Android 8.0 and later drop notifications
		// whose channel is missing.
		assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel(posted.getChannelId()));
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		// A tap reopens MainActivity with the item's target carried as a PendingAction extra.
		PendingAction action = tap.getParcelableExtra("EXTRA_PENDING_ACTION");
		assertEquals("https://mallcomm-demo.com/news/food-court", action.getUrl());
	}

	@Test
	public void aSingleNotificationWhoseStartDatePassedIsNotMovedToToday() throws Exception {
		// A single item whose start day has passed; if it were moved to today, its 11:59pm time
		// would add an alarm and the times would no longer equal the seed set.
		server.data("profile").getJSONArray("notifications").put(new JSONObject("{id: 104, title: 'Past', message: 'Gone', start_date: '2024-01-01',"
				+ " end_date: '', schedule: {repeat: 'single', time: '11:59pm'}, target: {url: 'https://mallcomm-demo.com/news'}}"));
		signIn("anna.smith@example.com", "Sunflower#2024");
		expectSeedSchedule();
		fetch();
		assertEquals(times, alarmTimes());
	}

	@Test
	public void resetCancelsEverythingAndTheWorkerSchedulesAgain() throws Exception {
		signIn("anna.smith@example.com", "Sunflower#2024");
		expectSeedSchedule();
		fetch();
		// reset must cancel every alarm, clear the publisher's pending entries and the developer
		// list, and finish the tagged work.
		manager.reset();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertEquals(0, ScheduledNotificationPublisher.pendingCount());
		assertTrue(DeveloperMode.getInstance().getScheduled().isEmpty());
		WorkManager work = WorkManager.getInstance(context);
		assertTrue(work.getWorkInfosByTag(WORKER).get().stream().allMatch(w -> w.getState().isFinished()));

		// Running the worker once by hand rebuilds the same alarms and leaves a new tagged job
		// enqueued.
		OneTimeWorkRequest run = OneTimeWorkRequest.from(NotificationsManager.NotificationsWorker.class);
		work.enqueue(run);
		waitFor(() -> {
			try {
				// get on the returned future throws checked exceptions, so they are rethrown as
				// AssertionError to fit the lambda.
				return work.getWorkInfoById(run.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(times, alarmTimes());
		assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosByTag(WORKER).get().stream()
				.filter(w -> !w.getState().isFinished()).findFirst().get().getState());
	}
}
