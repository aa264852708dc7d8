package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;

import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.alerts.AlertScheduler;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

/**
 * The alerts of the main screen: the categories configured as alerts, whose new items show as
 * badges. After sign-in checkAlerts starts the main screen's content (once per sign-in), alert
 * categories are refreshed when shown and on refresh.
 */
public class AlertsManager {

    private static AlertsManager instance;

    private boolean checked;
    private long lastViewed;

    private AlertsManager() {
    }

    public static synchronized AlertsManager getInstance() {
        if (instance == null)
            instance = new AlertsManager();
        return instance;
    }

    /**
     * Forgets the last check, so the next checkAlerts starts the content again (a new sign-in).
     */
    public static synchronized void resetAlerts() {
        AlertsManager manager = getInstance();
        manager.checked = false;
        manager.lastViewed = 0;
        AlertScheduler.cancel(AlertScheduler.AlertTask.AppAlertsTask);
        AlertScheduler.cancel(AlertScheduler.AlertTask.PluginDataSubmit);
    }

    /**
     * Runs after sign-in (and after the alerts permission was answered): the first time, the main
     * screen loads its menus and content; every time, the alerts are loaded and pending alert data
     * is submitted.
     */
    public void checkAlerts(Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        boolean first;
        synchronized (this) {
            first = !checked;
            checked = true;
        }
        if (first && activity instanceof MainActivity)
            ((MainActivity) activity).startUsage();
        AlertScheduler.schedule(AlertScheduler.AlertTask.AppAlertsTask, activity);
        AlertScheduler.schedule(AlertScheduler.AlertTask.PluginDataSubmit, activity);
    }

    public synchronized boolean isChecked() {
        return checked;
    }

    /**
     * Whether any category is configured as alerts.
     */
    public boolean hasAlerts() {
        return CategoryManager.getInstance().findCategory(category -> category.getConfig().isAlertsCategory()) != null;
    }

    /**
     * An alerts screen was shown: its alerts count as viewed and the badges are recounted.
     */
    public void refresh() {
        synchronized (this) {
            lastViewed = System.currentTimeMillis();
        }
        BadgeHelper.recount();
    }

    /**
     * Time the alerts were last viewed, 0 when never since sign-in.
     */
    public synchronized long getLastViewed() {
        return lastViewed;
    }

    /**
     * Reloads the alerts on the running main screen.
     */
    public void refreshAlerts() {
        MainActivity activity = MainActivity.getInstance();
        if (activity != null)
            AlertScheduler.schedule(AlertScheduler.AlertTask.AppAlertsTask, activity);
    }
}
