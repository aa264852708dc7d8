package com.fenvaza.mallcomm.profile;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.core.call.ApiCall;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A profile call run off the main thread. Every finished profile task (this one or
 * ProfileUpdateTask) is told to the listeners attached with attachListener, so screens showing the
 * profile can refresh.
 */
public class ProfileTaskBase extends AsyncTask<Void, Void, ApiResponse> {

    private static final List<ProfileTaskListener> listeners = new CopyOnWriteArrayList<>();

    private final ApiCall<?> call;

    public ProfileTaskBase(ApiCall<?> call) {
        this.call = call;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        try {
            ApiResponse<?> response = call != null ? call.execute() : null;
            return response != null ? response : ResponseStatus.Unknown.toResponse();
        } catch (Exception e) {
            MallcommApplication.logException(e);
            return ResponseStatus.Unknown.toResponse();
        }
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        notifyListeners(response);
    }

    public static void attachListener(ProfileTaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void detachListener(ProfileTaskListener listener) {
        listeners.remove(listener);
    }

    /** Tells every attached listener that a profile task finished (on the main thread). */
    static void notifyListeners(ApiResponse response) {
        for (ProfileTaskListener listener : listeners) {
            listener.onProfileTaskFinished(response);
        }
    }

    public abstract static class ProfileTaskListener {
        /** The task's response; null when the task could not run. */
        public abstract void onProfileTaskFinished(ApiResponse response);
    }
}
