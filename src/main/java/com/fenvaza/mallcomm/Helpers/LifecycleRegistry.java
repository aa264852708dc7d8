package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in the foreground (registered in onResume), for code that has to
 * reach the current screen without a context of its own.
 */
public class LifecycleRegistry {

    private static final LifecycleRegistry instance = new LifecycleRegistry();

    private WeakReference<Activity> current = new WeakReference<>(null);

    private LifecycleRegistry() {
    }

    public static LifecycleRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized void unregister(Activity activity) {
        if (current.get() == activity)
            current = new WeakReference<>(null);
    }

    /**
     * @return the registered activity while it is alive and not finishing, else null
     */
    public synchronized Activity getCurrentActivity() {
        Activity activity = current.get();
        if (activity == null || activity.isFinishing())
            return null;
        return activity;
    }
}
