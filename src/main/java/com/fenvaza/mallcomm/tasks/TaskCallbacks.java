package com.fenvaza.mallcomm.tasks;

import com.fenvaza.mallcomm.api.core.ApiResponse;

/**
 * Callbacks of the app's background tasks.
 */
public final class TaskCallbacks {

    private TaskCallbacks() {
    }

    /**
     * Called on the main thread when the authentication task succeeded.
     */
    public interface AuthCallbackHandler {
        void onAuthenticated();
    }

    /**
     * Called on the main thread when the authentication task failed (the session is no longer
     * valid or the server cannot be reached).
     */
    public interface AuthFailureHandler {
        void onAuthFailed(ApiResponse<?> response);
    }
}
