package com.fenvaza.mallcomm.network.models.content;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.mallcommapp.simon.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom bar: at most MAX_ITEMS entries. When the server sends more, the last place
 * goes to a "More" entry that opens the more menu.
 */
public class BottomBar extends MenuList {
	public static final int MAX_ITEMS = 5;

	public BottomBar(long timestamp, List<MenuEntry> items) {
		super(timestamp, items);
	}

	private BottomBar(JSONObject json) {
		super(json);
	}

	/**
	 * The bar from a response's result: a bar an endpoint already parsed, or the server's JSON object
	 * ({"timestamp": .., "items": [..]}); null for anything else.
	 */
	public static BottomBar parse(Object result) {
		if (result instanceof BottomBar) {
			return (BottomBar) result;
		}
		if (result instanceof JSONObject) {
			return new BottomBar((JSONObject) result);
		}
		return null;
	}

	/**
	 * The bar used when the server's is not to be had: the first top-level categories the user can see
	 * (restored from the device when not loaded), notifications and settings, and the more menu; null
	 * when no categories are known, as nothing could be shown then.
	 */
	public static BottomBar createDefault() {
		CategoryManager.getInstance().ensureLoaded();
		if (CategoryManager.getInstance().listActive().isEmpty()) {
			return null;
		}
		List<MenuEntry> items = new ArrayList<>();
		for (Category category : CategoryManager.getInstance().listActive()) {
			if (category.parentId == 0 && items.size() < MAX_ITEMS - 1) {
				items.add(new MenuEntry(-category.id, category.titleFor(null), "", MenuQuery.CATEGORY, category.id, null, items.size()));
			}
		}
		if (items.isEmpty()) {
			items.add(new MenuEntry(-1, MallcommApplication.getStringResource(R.string.content_menu_notifications), "notifications", MenuQuery.NOTIFICATIONS, 0, null, 0));
			items.add(new MenuEntry(-2, MallcommApplication.getStringResource(R.string.content_menu_settings), "settings", MenuQuery.SETTINGS, 0, null, 1));
		}
		items.add(moreItem(items.size()));
		return new BottomBar(0, items);
	}

	private static MenuEntry moreItem(int order) {
		return new MenuEntry(-100, MallcommApplication.getStringResource(R.string.content_menu_more), "more", MenuQuery.MORE_MENU, 0, null, order);
	}

	@Override
	List<MenuEntry> arrange(List<MenuEntry> items) {
		if (items.size() <= MAX_ITEMS) {
			return items;
		}
		List<MenuEntry> shown = new ArrayList<>();
		MenuEntry more = null;
		for (MenuEntry item : items) {
			if (item.getQuery() == MenuQuery.MORE_MENU) {
				more = item;
			} else if (shown.size() < MAX_ITEMS - 1) {
				shown.add(item);
			}
		}
		shown.add(more != null ? more : moreItem(MAX_ITEMS - 1));
		return shown;
	}
}
