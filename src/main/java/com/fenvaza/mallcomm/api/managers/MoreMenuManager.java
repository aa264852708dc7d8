/*
 * Holds the "more" menu in one shared instance, filled by the same memory, disk cache, network
 * order as the bottom bar. A successful parse is cached and replaces the held menu when it
 * differs. Unlike the bottom bar, the default menu used when nothing is available goes only into
 * the response, not into the field. A menu with no items is kept as is, and prepare() is always
 * called on the menu handed out. clear() empties the field when BaseManager.clearAll() runs.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.network.endpoints.MenuApi;
import com.fenvaza.mallcomm.network.models.content.MenuEntry;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.fenvaza.mallcomm.network.models.content.MoreMenu;

import org.json.JSONObject;

public class MoreMenuManager extends BaseManager<MoreMenu> {

	// region Debugging

	private static boolean debug = false;

	private static void log(String text) {
		if (debug) {
			Logger.debug("MoreMenuManager", text);
		}
	}

	// endregion

	// region Instance

	private static class SingletonHolder {
		private static final MoreMenuManager INSTANCE = new MoreMenuManager();
	}

	public static MoreMenuManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	// endregion

	// region Private properties

	private volatile MoreMenu menu;

	// endregion

	// region Private methods

	private ApiResponse<MoreMenu> fetchMenu() {
		log("build response");

		// getMenu() is synchronized, so this read sees the latest setMenu() value.
		MoreMenu localMenu = getMenu();
		if (localMenu == null) {
			log("more menu is null, try to load from cache");
			// The entry is keyed by the session's cache id and holds the full response JSON saved
			// below.
			JSONObject object = AppDataCache.load(AppDataCache.CacheKey.MORE_MENU_CONFIG, AppSession.getInstance().getCacheId());
			if (object != null) {
				localMenu = MoreMenu.parse(ApiResponse.fromJson(object).getJsonObject());
				setMenu(localMenu);
			}
		}

		long timestamp = 0;

		if (localMenu != null) {
			// With no local menu, the timestamp stays 0.
			timestamp = localMenu.timestamp;
		}

		log("call API with timestamp = " + timestamp);

		ApiResponse<MoreMenu> response = MenuApi.getMoreMenu(timestamp).execute();
		if (response.isSuccess()) {

			log("response.isSuccess() == true");
			MoreMenu menu = MoreMenu.parse(response.getResult());

			// A null parse leaves the cache and the held menu untouched.
			if (menu != null) {
				log("Save to cache");
				AppDataCache.save(AppDataCache.CacheKey.MORE_MENU_CONFIG, response.getJson(), AppSession.getInstance().getCacheId());

				// An equal menu is not swapped in, so the existing instance is kept.
				if (!menu.equals(localMenu)) {
					log("MoreMenu changed");
					setMenu(menu);
					localMenu = menu;
				}
			}
		}

		// The default is not stored. The next fetch therefore tries the disk cache again and sends
		// timestamp 0 until a real menu arrives.
		if (localMenu == null) {
			localMenu = MoreMenu.createDefault();
		}

		localMenu.prepare();
		// The status of the network response is kept, so a failed call still delivers the cached
		// or default menu.
		response.setData(localMenu);

		return response;
	}

	private synchronized void setMenu(MoreMenu menu) {
		this.menu = menu;
	}

	// endregion

	// region BaseManager implementation

	@Override
	public ApiRequest<MoreMenu> fetchAsync(ApiCallback<MoreMenu> callback) {
		log("fetch");
		ApiRequest<MoreMenu> request = new ApiRequest<>(() -> fetchMenu());
		request.enqueue(callback);
		return request;
	}

	// endregion

	// region Public methods

	public MenuEntry getMenuItem(MenuQuery query) {
		// Reads the field once, so the null check and findItem use the same menu.
		MoreMenu menu = this.menu;
		return menu != null ?
				menu.findItem(query) :
				null;
	}

	public synchronized MoreMenu getMenu() {
		return menu;
	}

	public boolean hasItem(MenuQuery query) {
		MoreMenu menu = this.menu;
		return menu != null && menu.hasItem(query);
	}

	public void clear() {
		setMenu(null);
	}

	// endregion
}
