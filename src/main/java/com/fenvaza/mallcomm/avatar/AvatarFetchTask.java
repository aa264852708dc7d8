/*
 * Loads the current account's avatar in the background and hands it to an AvatarView on the main
 * thread. fetchAvatar starts a task on the thread pool. doInBackground first reads the cached
 * avatar JSON and returns it unchanged when the same account was fetched less than 20 minutes ago;
 * otherwise it calls the avatar API, caches the fresh JSON and saves it in the session. The static
 * map of fetch times is shared by all tasks, and AvatarUploader clears an account's entry after an
 * upload so the next fetch goes to the network.
 */
package com.fenvaza.mallcomm.avatar;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.model.avatar.AvatarData;
import com.fenvaza.mallcomm.views.AvatarView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AvatarFetchTask extends AsyncTask<String, Integer, AvatarData> {

    /**
     * Holds the time of the last network attempt per account id, in milliseconds; every access
     * locks on this map itself.
     */
    private static final HashMap<Integer, Long> lastFetchTimes = new HashMap<>();

    private AvatarView avatarView;
    private AppSession session;

    private AvatarFetchTask(AvatarView avatarView) {
        this.avatarView = avatarView;
        session = AppSession.getInstance();
    }

    /**
     * Dropping the entry makes the next fetch for that account skip the cache window. The call
     * waits for any running doInBackground, because both hold the same lock.
     */
    public static void removeLastFetch(int accountId) {
        synchronized (lastFetchTimes) {
            lastFetchTimes.remove(accountId);
        }
    }

    public static void fetchAvatar(AvatarView avatarView) {
        new AvatarFetchTask(avatarView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private AvatarData parseAvatar(JSONObject json) {

        if (json != null) {
            return AvatarData.fromJson(json);
        } else {
            return null;
        }
    }

    @Override
    protected AvatarData doInBackground(String... strings) {
        AvatarData avatar = new AvatarData();
        // The whole fetch, network call included, runs under the lock, so concurrent fetches for
        // any accounts run one after another.
        synchronized (lastFetchTimes) {
            try {

                JSONObject cachedAvatarJson = AppDataCache.load(AppDataCache.CacheKey.AVATAR, String.valueOf(session.config.id));
                // Loads the cached JSON first, so a failed or throwing request still returns an
                // AvatarData holding the cached JSON.
                avatar.setJson(cachedAvatarJson);

                long time = System.currentTimeMillis();

                // The cache is reused only when it exists and a recorded run is inside the window.
                // For example, a run 300 seconds ago gives a delta of 300000, which is below
                // 1200000, so the cache is returned.
                if (cachedAvatarJson != null) {
                    Long lastRun = lastFetchTimes.get(session.config.id);
                    if (lastRun != null) {
                        long delta = time - lastRun;
                        if ((delta < 20 * 60 * 1000)) { //20 minutes
                            Logger.debug("GetAvatarTask", "use cache, time since last run: " + delta / 1000 + " seconds");
                            return parseAvatar(cachedAvatarJson);
                        }
                    }
                }

                // The time is recorded before the request, so a failed attempt still starts a new
                // 20-minute window.
                lastFetchTimes.put(session.config.id, time);

                long timestamp = 0;

                Logger.debug("GetAvatarTask", "timestamp: " + timestamp);

                ApiResponse response = ApiClient.client.getAvatar(timestamp).execute();

                if (response.isSuccess()) {
                    JSONObject json = response.getJson();

                    Logger.debug("GetAvatarTask", "response.isSuccess()");
                    avatar.setJson(json);
                    Logger.debug("GetAvatarTask", "save to cache");
                    AppDataCache.save(AppDataCache.CacheKey.AVATAR, json, String.valueOf(session.config.id));
                    session.saveAvatar(avatar.toJson());
                } else if (!response.hasBody()) {
                    MallcommApplication.logMessage("Avatar", "Failed to get Avatar: " + ((response.getError() != null) ? response.getError().toString() : "(null)"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MallcommApplication.logException(e);
            }
        }

        return avatar;
    }

    @Override
    public void onPostExecute(AvatarData avatarData) {

        if (avatarView != null) {
            try {
                // A null result would throw here; the exception is logged and finishLoading below
                // still runs.
                avatarData.setUserId(session.getUserId());
                avatarView.setAvatarData(avatarData);

                File file = session.getAvatarFile();
                if (file != null) {

                    Uri resultUri = Uri.fromFile(file);
                    avatarView.setImage(resultUri);
                } else {
                    avatarView.showDefaultAvatar();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MallcommApplication.logException(e);
            }
            avatarView.finishLoading();
        }
    }
}
