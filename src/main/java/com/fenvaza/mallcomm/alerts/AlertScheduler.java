package com.fenvaza.mallcomm.alerts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.CategorySync;
import com.fenvaza.mallcomm.MainActivity;

import java.util.EnumSet;
import java.util.Set;

/**
 * Runs the alert tasks on the main thread, shortly after they are asked for so that repeated
 * requests run once. A task that needs a screen which accepts it (BaseActivity.canHandleEvent)
 * waits until reschedule() finds one.
 */
public class AlertScheduler {

    /** Delay that joins requests made together into one run. */
    static final long DELAY_MS = 300;

    public enum AlertTask {
        /** Sends the seen marks waiting to reach the server (CategorySync); needs an accepting screen. */
        PluginDataSubmit(true),
        /** Reloads the alerts (the category tree with its badge counts). */
        AppAlertsTask(false);

        private final boolean needsHost;

        AlertTask(boolean needsHost) {
            this.needsHost = needsHost;
        }

        void run(Activity activity) {
            switch (this) {
                case PluginDataSubmit:
                    CategorySync.submitWaiting(activity.getApplicationContext());
                    break;
                case AppAlertsTask:
                    BadgeHelper.updateBadges(activity, null);
                    break;
            }
        }
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<AlertTask> pending = EnumSet.noneOf(AlertTask.class);
    private static final Runnable[] runners = new Runnable[AlertTask.values().length];

    private AlertScheduler() {
    }

    private static boolean accepts(Activity activity, AlertTask task) {
        if (activity == null || activity.isFinishing())
            return false;
        if (!task.needsHost)
            return true;
        return activity instanceof BaseActivity && ((BaseActivity) activity).canHandleEvent(task);
    }

    /**
     * Runs the task soon on the activity, or keeps it pending when the activity does not accept it.
     */
    public static synchronized void schedule(AlertTask task, Activity activity) {
        pending.add(task);
        Runnable previous = runners[task.ordinal()];
        if (previous != null)
            handler.removeCallbacks(previous);
        Runnable runner = () -> runNow(task, activity);
        runners[task.ordinal()] = runner;
        handler.postDelayed(runner, DELAY_MS);
    }

    private static void runNow(AlertTask task, Activity activity) {
        synchronized (AlertScheduler.class) {
            runners[task.ordinal()] = null;
            if (!pending.contains(task) || !accepts(activity, task))
                return;
            pending.remove(task);
        }
        task.run(activity);
    }

    /**
     * Drops the task if it has not run yet.
     */
    public static synchronized void cancel(AlertTask task) {
        pending.remove(task);
        Runnable runner = runners[task.ordinal()];
        if (runner != null) {
            handler.removeCallbacks(runner);
            runners[task.ordinal()] = null;
        }
    }

    public static synchronized boolean isPending(AlertTask task) {
        return pending.contains(task);
    }

    /**
     * Schedules every pending task again on the running main screen (after new content arrived).
     */
    public static void reschedule() {
        MainActivity activity = MainActivity.getInstance();
        if (activity == null)
            return;
        AlertTask[] tasks;
        synchronized (AlertScheduler.class) {
            tasks = pending.toArray(new AlertTask[0]);
        }
        for (AlertTask task : tasks)
            handler.post(() -> schedule(task, activity));
    }
}
