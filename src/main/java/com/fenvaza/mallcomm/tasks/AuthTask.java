package com.fenvaza.mallcomm.tasks;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.api.model.AppConfig;
import com.fenvaza.mallcomm.network.models.AppVersionInfo;

import org.json.JSONObject;

/**
 * Re-checks the stored session with the server when the main screen starts: the server answers
 * the account's app config and the data versions ("app/config"), which the session takes over;
 * then the content managers sync (a changed version clears their caches). A session the server no
 * longer knows ends in logout; without a connection the app goes on with what it has stored.
 */
public class AuthTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {

    private final TaskCallbacks.AuthCallbackHandler onSuccess;

    public AuthTask(TaskCallbacks.AuthCallbackHandler onSuccess) {
        this.onSuccess = onSuccess;
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... voids) {
        AppSession session = AppSession.getInstance();
        if (!session.isLoggedIn())
            return ApiResponse.failure(ResponseStatus.Unknown, "not signed in");

        ApiResponse<JSONObject> response = ApiClient.<JSONObject>request("app/config", ApiResponse::getJsonObject).execute();
        if (response.isSuccess() && response.getData() != null) {
            apply(session, response.getData());
            try {
                BaseManager.sync();
            } catch (Exception e) {
                MallcommApplication.logException(e);
            }
        }
        return response;
    }

    /**
     * Takes the server's config and versions into the running session.
     */
    static void apply(AppSession session, JSONObject data) {
        JSONObject config = data.optJSONObject("config");
        if (config != null) {
            String password = session.config != null ? session.config.password : "";
            AppConfig fresh = AppConfig.fromJson(config, password);
            if (session.config == null) {
                session.config = fresh;
            } else {
                session.config.id = fresh.id;
                session.config.version = fresh.version;
            }
        }
        JSONObject versions = data.optJSONObject("versions");
        if (versions != null) {
            AppVersionInfo fresh = AppVersionInfo.fromJson(versions);
            AppVersionInfo info = session.getVersionInfo();
            info.contentVersion = fresh.contentVersion;
            info.userVersion = fresh.userVersion;
            info.localeVersion = fresh.localeVersion;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> response) {
        MainActivity activity = MainActivity.getInstance();
        if (response.isSuccess() || response.isNetworkError()) {
            if (!response.isSuccess())
                Logger.warning("AuthTask", "offline: going on with the stored session");
            if (onSuccess != null)
                onSuccess.onAuthenticated();
        } else {
            Logger.warning("AuthTask", "session rejected: " + response.getErrorMessage());
            if (activity != null)
                activity.logout();
        }
    }
}
