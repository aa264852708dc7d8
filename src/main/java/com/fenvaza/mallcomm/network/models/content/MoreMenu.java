package com.fenvaza.mallcomm.network.models.content;

import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.simon.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The more menu's entries. The settings screen stays reachable: a menu without a settings entry gets
 * one at its end.
 */
public class MoreMenu extends MenuList {

	public MoreMenu(long timestamp, List<MenuEntry> items) {
		super(timestamp, items);
	}

	private MoreMenu(JSONObject json) {
		super(json);
	}

	/** The menu from a response's result: a parsed menu or the server's JSON object; null otherwise. */
	public static MoreMenu parse(Object result) {
		if (result instanceof MoreMenu) {
			return (MoreMenu) result;
		}
		if (result instanceof JSONObject) {
			return new MoreMenu((JSONObject) result);
		}
		return null;
	}

	/** The menu used when the server's is not to be had. */
	public static MoreMenu createDefault() {
		return new MoreMenu(0, Arrays.asList(
				new MenuEntry(-1, MallcommApplication.getStringResource(R.string.content_menu_notifications), "notifications", MenuQuery.NOTIFICATIONS, 0, null, 0),
				new MenuEntry(-2, MallcommApplication.getStringResource(R.string.content_menu_copy_link), "web", MenuQuery.COPY_LINK, 0, null, 1),
				settingsItem(2),
				new MenuEntry(-4, MallcommApplication.getStringResource(R.string.content_menu_logout), "", MenuQuery.LOGOUT, 0, null, 3)));
	}

	private static MenuEntry settingsItem(int order) {
		return new MenuEntry(-3, MallcommApplication.getStringResource(R.string.content_menu_settings), "settings", MenuQuery.SETTINGS, 0, null, order);
	}

	@Override
	List<MenuEntry> arrange(List<MenuEntry> items) {
		for (MenuEntry item : items) {
			if (item.getQuery() == MenuQuery.SETTINGS) {
				return items;
			}
		}
		List<MenuEntry> shown = new ArrayList<>(items);
		shown.add(settingsItem(items.size()));
		return shown;
	}
}
