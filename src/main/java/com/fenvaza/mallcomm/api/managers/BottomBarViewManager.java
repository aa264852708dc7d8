/*
 * Holds the bottom bar in one shared instance. fetchAsync enqueues fetchBottomBar. If memory is
 * empty, that method first fills the bar from the on-disk cache. It then calls the API with the
 * bar's timestamp, caches a parsed successful response and swaps in the new bar when it differs.
 * When no bar or an empty bar remains, it installs a default bar. getBottomBar, getMenuItem and
 * hasItem read the same field, and clear() empties it when BaseManager.clearAll() runs.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.network.endpoints.MenuApi;
import com.fenvaza.mallcomm.network.models.content.BottomBar;
import com.fenvaza.mallcomm.network.models.content.MenuEntry;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;

import org.json.JSONObject;

public class BottomBarViewManager extends BaseManager<BottomBar> {

	// region Debugging

	private static boolean debug = false;

	private static void log(String text) {
		if (debug) {
			Logger.debug("BottomBarViewManager", text);
		}
	}

	// endregion

	// region Instance

	private static class SingletonHolder {
		/**
		 * Created once, when getInstance first loads the holder class.
		 */
		private static final BottomBarViewManager INSTANCE = new BottomBarViewManager();
	}

	public static BottomBarViewManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	// endregion

	// region Private properties

	private volatile BottomBar bottomBar;

	// endregion

	// region Private methods

	private ApiResponse<BottomBar> fetchBottomBar() {
		// Runs as the body of the ApiRequest built in fetchAsync. Its order is memory, then disk
		// cache, then network, then default.
		log("build response");

		BottomBar localMenu = getBottomBar();
		if (localMenu == null) {
			log("bottom bar is null, try to load from cache");
			// The cache entry is keyed by the session's cache id, so a different id finds nothing.
			// It holds the whole response JSON saved below, hence the unwrapping through
			// ApiResponse.fromJson before parsing.
			JSONObject object = AppDataCache.load(AppDataCache.CacheKey.BOTTOM_BAR_CONFIG, AppSession.getInstance().getCacheId());
			if (object != null) {
				localMenu = BottomBar.parse(ApiResponse.fromJson(object).getJsonObject());
				setBottomBar(localMenu);
			}
		}

		// Sends the local bar's timestamp, or 0 when there is no local bar.
		long timestamp = 0;

		if (localMenu != null) {
			timestamp = localMenu.getTimestamp();
		}

		log("call API with timestamp = " + timestamp);

		// execute() runs the call inline, inside the request body already running for this fetch.
		ApiResponse<BottomBar> response = MenuApi.getBottomBar(timestamp).execute();
		if (response.isSuccess()) {

			log("response.isSuccess() == true");
			BottomBar menu = BottomBar.parse(response.getResult());

			// If parsing gives null, the cache and the field keep their old contents.
			if (menu != null) {
				log("Save to cache");
				AppDataCache.save(AppDataCache.CacheKey.BOTTOM_BAR_CONFIG, response.getJson(), AppSession.getInstance().getCacheId());

				// An equal bar is not swapped in, so the instance already held stays in use.
				if (!menu.equals(localMenu)) {
					log("BottomBar changed");
					setBottomBar(menu);
					localMenu = menu;
				}
			}
		}

		// A bar with zero items counts as missing. The default also goes into the field, so
		// readers see it, and the next fetch sends its timestamp.
		if (localMenu == null || localMenu.getItemCount() == 0) {
			localMenu = BottomBar.createDefault();
			setBottomBar(localMenu);
		}

		// Applied to every bar handed out, including a cached or default one. Without any bar the
		// failed response goes back, and the main screen offers to load again.
		if (localMenu != null)
			localMenu.prepare();
		// The response keeps its own status, success or failure, but carries the bar chosen above
		// as its data.
		response.setData(localMenu);

		return response;
	}

	/**
	 * Writes go through the monitor together with the volatile field, so getBottomBar and
	 * getMenuItem see the latest bar.
	 */
	private synchronized void setBottomBar(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	// endregion

	// region BaseManager implementation

	@Override
	public ApiRequest<BottomBar> fetchAsync(ApiCallback<BottomBar> callback) {
		log("fetch");
		ApiRequest<BottomBar> request = new ApiRequest<>(() -> fetchBottomBar());
		request.enqueue(callback);
		return request;
	}

	// endregion

	// region Public methods

	public synchronized MenuEntry getMenuItem(MenuQuery query) {
		// Returns null until a fetch or the cache has supplied a bar, and again after clear().
		return bottomBar != null ?
				bottomBar.findItem(query) :
				null;
	}

	public synchronized BottomBar getBottomBar() {
		return bottomBar;
	}

	public boolean hasItem(MenuQuery query) {
		BottomBar bottomBar = this.bottomBar;
		// Reads the field once, so the null check and the lookup use the same bar even if clear()
		// runs in between.
		return bottomBar != null && bottomBar.hasItem(query);
	}

	public void clear() {
		setBottomBar(null);
	}

	// endregion

}
