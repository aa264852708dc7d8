package com.fenvaza.mallcomm.network.endpoints;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.core.model.dashboard.Dashboard;
import com.fenvaza.mallcomm.network.models.content.BottomBar;
import com.fenvaza.mallcomm.network.models.content.MoreMenu;
import com.fenvaza.mallcomm.network.models.content.StandardMenu;

/**
 * The server's menu configurations. The bar, the more menu and the dashboard are asked for with the
 * timestamp of the copy the app holds (0 for none).
 */
public class MenuApi {
	private MenuApi() {
	}

	public static ApiRequest<BottomBar> getBottomBar(long timestamp) {
		return ApiClient.request("menus/bottom_bar", response -> BottomBar.parse(response.getJsonObject()),
				"timestamp", timestamp);
	}

	public static ApiRequest<MoreMenu> getMoreMenu(long timestamp) {
		return ApiClient.request("menus/more", response -> MoreMenu.parse(response.getJsonObject()),
				"timestamp", timestamp);
	}

	public static ApiRequest<StandardMenu> getStandardMenu() {
		return ApiClient.request("menus/standard", response -> new StandardMenu(response.getResultItems()));
	}

	public static ApiRequest<Dashboard> getDashboard(long timestamp) {
		return ApiClient.request("menus/dashboard", Dashboard::new, "timestamp", timestamp);
	}
}
