package com.fenvaza.mallcomm.network.models.content;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One entry of a menu the server configures (bottom bar, more menu, drawer, dashboard): its title and
 * icon, and what it opens (a MenuQuery, with a category id or a web address where the query needs one).
 */
public class MenuEntry {
	private final int id;
	private final String title;
	private final String icon;
	private final String key;
	private final MenuQuery query;
	private final int categoryId;
	private final String url;
	private final int order;

	public MenuEntry(int id, String title, String icon, MenuQuery query, int categoryId, String url, int order) {
		this.id = id;
		this.title = title != null ? title : "";
		this.icon = icon != null ? icon : "";
		this.key = query != null ? query.getKey() : "";
		this.query = query;
		this.categoryId = categoryId;
		this.url = url;
		this.order = order;
	}

	private MenuEntry(JSONObject json, int position) {
		id = json.optInt("id", 0);
		title = json.optString("title", "");
		icon = json.optString("icon", "");
		key = json.optString("query", "");
		query = MenuQuery.fromKey(key);
		categoryId = json.optInt("category_id", 0);
		url = json.isNull("url") ? null : json.optString("url", null);
		order = json.optInt("order", position);
	}

	/** The entries of a JSON list, in list order; entries that are not objects are skipped. */
	public static List<MenuEntry> listFromJson(JSONArray array) {
		List<MenuEntry> items = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				if (json != null) {
					items.add(new MenuEntry(json, i));
				}
			}
		}
		return items;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/** The icon's name as the server gives it ("feed", "more" ...). */
	public String getIcon() {
		return icon;
	}

	/** The app's drawable for the icon. */
	public int getIconRes() {
		switch (icon) {
			case "more":
				return R.drawable.menu_ic_more;
			case "settings":
				return R.drawable.menu_ic_settings;
			case "search":
				return R.drawable.menu_ic_search;
			case "notifications":
				return R.drawable.menu_ic_notifications;
			case "contacts":
				return R.drawable.menu_ic_contacts;
			case "web":
				return R.drawable.menu_ic_web;
			case "":
				return query == MenuQuery.MORE_MENU ? R.drawable.menu_ic_more : R.drawable.content_ic_category;
			default:
				return Category.iconFor(icon);
		}
	}

	/** What the entry opens; null when the server named something this app does not know. */
	public MenuQuery getQuery() {
		return query;
	}

	public int getCategoryId() {
		return categoryId;
	}

	/** The category a CATEGORY entry opens, once the category tree is loaded; null otherwise. */
	public Category getCategory() {
		return query == MenuQuery.CATEGORY ? CategoryManager.getInstance().findById(categoryId) : null;
	}

	public String getUrl() {
		return url;
	}

	public int getOrder() {
		return order;
	}

	/** Whether the app can open the entry: a known query, with the category id or address it needs. */
	public boolean canOpen() {
		if (query == null) {
			return false;
		}
		if (query == MenuQuery.CATEGORY) {
			return categoryId != 0;
		}
		return !query.needsUrl() || (url != null && !url.isEmpty());
	}

	/** Opens the entry's screen in the given navigation place. */
	public void open(FragmentHolder holder) {
		if (canOpen()) {
			query.open(holder, title.isEmpty() ? null : title, categoryId, 0, url);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MenuEntry)) {
			return false;
		}
		MenuEntry other = (MenuEntry) o;
		return id == other.id && categoryId == other.categoryId && order == other.order
				&& title.equals(other.title) && icon.equals(other.icon) && key.equals(other.key)
				&& Objects.equals(url, other.url);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, title, icon, key, categoryId, url, order);
	}

	@Override
	public String toString() {
		return "MenuEntry{" + title + " -> " + key + (categoryId != 0 ? " " + categoryId : "") + "}";
	}
}
