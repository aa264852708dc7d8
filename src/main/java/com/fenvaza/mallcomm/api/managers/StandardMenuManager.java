/*
 * Holds the standard menu in one shared instance, filled from the disk cache when memory is empty
 * and then from the network. There is no timestamp, so every fetch asks for the full menu. Every
 * successful response is cached, and the held menu is replaced only when it differs. No default
 * exists, so the response data is null when neither source produced a menu. Any exception becomes
 * an Unknown response.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.Helpers.AppDataCache;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.network.endpoints.MenuApi;
import com.fenvaza.mallcomm.network.models.content.StandardMenu;

import org.json.JSONObject;

public class StandardMenuManager extends BaseManager<StandardMenu> {

	// region Debugging

	private static boolean debug = false;

	private static void log(String text) {
		if (debug) {
			Logger.debug("StandardMenuManager", text);
		}
	}

	// endregion

	// region Instance

	private static class SingletonHolder {
		private static final StandardMenuManager INSTANCE = new StandardMenuManager();
	}

	public static StandardMenuManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	// endregion

	// region Private properties

	private StandardMenu menu;

	// endregion

	// region Private methods

	private ApiResponse<StandardMenu> fetchMenu() {
		try {
			log("build response");

			// getMenu() is synchronized, so this sees the latest setMenu() value.
			StandardMenu localMenu = getMenu();
			if (localMenu == null) {
				log("menu is null, try to load from cache");
				// A cache failure is logged and the network call still runs.
				try {
					// Keyed by the session's cache id. The entry holds the whole response JSON
					// saved below, from which the result items are taken.
					JSONObject localObj = AppDataCache.load(AppDataCache.CacheKey.STANDARD_MENU, AppSession.getInstance().getCacheId());
					if (localObj != null) {
						ApiResponse cached = ApiResponse.fromJson(localObj);
						localMenu = new StandardMenu(cached.getResultItems());
						log("menu loaded from cache");

						setMenu(localMenu);
					}
				} catch (Exception ex) {
					MallcommApplication.logException(ex);
				}
			}

			ApiResponse<StandardMenu> response = MenuApi.getStandardMenu().execute();
			if (response.isSuccess()) {

				log("response.isSuccess() == true");
				// Built straight from the result items, with no parse step that could return null.
				StandardMenu menu = new StandardMenu(response.getResultItems());
				log("menu save to cache");
				// Saved on every success, even when the menu is unchanged.
				AppDataCache.save(AppDataCache.CacheKey.STANDARD_MENU, response.getJson(), AppSession.getInstance().getCacheId());

				// An equal menu keeps the instance already held.
				if (!menu.equals(localMenu)) {
					log("menu changed");
					setMenu(menu);
					localMenu = menu;
				}
			}

			// On a failed call this carries the cached menu, or null when there is none.
			response.setData(localMenu);

			return response;

		} catch (Exception ex) {
			// The outer catch covers network and save errors and returns Unknown without changing
			// the held menu.
			MallcommApplication.logException(ex);
			return ResponseStatus.Unknown.toResponse();
		}
	}

	// endregion

	// region BaseManager implementation

	@Override
	public ApiRequest<StandardMenu> fetchAsync(ApiCallback<StandardMenu> callback) {
		log("fetch");
		ApiRequest<StandardMenu> request = new ApiRequest<>(() -> fetchMenu());
		request.enqueue(callback);
		return request;
	}

	// endregion

	// region Public methods

	public synchronized StandardMenu getMenu() {
		return menu;
	}

	public void clear() {
		setMenu(null);
	}

	/**
	 * Public, so code outside this class can replace the held menu; fetchMenu and clear() use it
	 * too.
	 */
	public synchronized void setMenu(StandardMenu menu) {
		this.menu = menu;
	}

	// endregion
}
