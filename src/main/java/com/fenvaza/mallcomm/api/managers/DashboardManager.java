/*
 * Loads the dashboard on a background request, preferring the network and falling back to a body
 * cached on disk under the current app version. A valid network answer is kept in memory through
 * setCached, and its raw body is written to AppDataCache. When the network answer is invalid or
 * the call throws, and the answer was not cancelled, the cached body is parsed instead. getCached
 * and setCached share the in-memory copy under the instance monitor.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.core.call.ApiCall;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.network.endpoints.MenuApi;
import com.fenvaza.mallcomm.core.model.dashboard.Dashboard;

public class DashboardManager extends BaseManager<Dashboard> {

    private Dashboard cachedDashboard;

    public static DashboardManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ApiRequest<Dashboard> fetchAsync(ApiCallback<Dashboard> callback) {
        log("fetch");
        ApiRequest<Dashboard> request = new ApiRequest<Dashboard>(new ApiCall<Dashboard>() {
            @Override
            public ApiResponse<Dashboard> execute() {
                log("build response");
                // Starts true so that an exception during the network call still reaches the
                // cache; only a cancelled response turns the fallback off.
                boolean fallback = true;
                try {
                    ApiResponse<Dashboard> response = MenuApi.getDashboard(0L).execute();
                    if (response.isSuccess() && response.getData() != null && response.getData().isValid()) {
                        setCached(response.getData());

                        // Stored under the same key and version that the fallback load reads.
                        AppDataCache.save(AppDataCache.CacheKey.DASHBOARD_PLUS, response.getBody(), AppSession.getInstance().getVersion());

                        return response;
                    } else {
                        fallback = !response.isCancelled();
                    }
                } catch (Exception e) {
                    MallcommApplication.logException(e);
                }

                if (fallback) {
                    try {
                        // Builds a response from the cached body and a Dashboard from that
                        // response. It is returned even when invalid, but only a valid one
                        // replaces the in-memory copy.
                        ApiResponse<Dashboard> response = ApiResponse.fromCache(AppDataCache.load(AppDataCache.CacheKey.DASHBOARD_PLUS, AppSession.getInstance().getVersion()));
                        response.setData(new Dashboard(response));
                        if (response.isSuccess() && response.getData() != null && response.getData().isValid()) {
                            setCached(response.getData());
                        }

                        return response;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached after a cancelled network call, or when reading or parsing the cache
                // throws.
                return ResponseStatus.Unknown.toResponse();
            }
        });

        // The caller's callback is attached unchanged, so it sees whichever response execute
        // returned.
        request.setCallback(callback);

        return request.start();
    }

    private static boolean logEnabled;

    private static void log(String message) {
        if (logEnabled) {
            Logger.log("DashboardManager", message);
        }
    }

    public synchronized Dashboard getCached() {
        return cachedDashboard;
    }

    /**
     * Clears only the in-memory dashboard; the disk cache remains for the next fallback.
     */
    public void clear() {
        setCached(null);
    }

    public synchronized void setCached(Dashboard cachedDashboard) {
        this.cachedDashboard = cachedDashboard;
    }

    private static class InstanceHolder {
        private static final DashboardManager INSTANCE = new DashboardManager();
    }
}
