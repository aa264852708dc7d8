package com.fenvaza.mallcomm.api.category;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.core.search.StreamSettings;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A content category of the app: one node of the category tree the server sends (stream/feed lists,
 * awards, ordering, store lists ...). The tree's root has id 0 and holds the top-level categories.
 * Besides the plain columns, each category carries a "settings" object (stream id, alerts, content
 * type, filter topics, link ...) that is stored with it as JSON text.
 */
public class Category {

	/** A test on a category, used to find or list categories of a kind. */
	public interface Type {
		boolean matches(Category category);
	}

	/** Alert and location flags of a category. */
	public static class Config {
		private final boolean alertsCategory;
		private final boolean alertsEnabled;
		private final boolean locationBased;

		Config(JSONObject settings) {
			alertsCategory = settings.optBoolean("alerts", false);
			alertsEnabled = settings.optBoolean("alerts_enabled", alertsCategory);
			locationBased = settings.optBoolean("location_based", false);
		}

		public boolean isAlertsCategory() {
			return alertsCategory;
		}

		public boolean isAlertsEnabled() {
			return alertsEnabled;
		}

		public boolean isLocationBased() {
			return locationBased;
		}
	}

	/** What the category's items are: the name shown to the user ("offers", "events" ...). */
	public static class ContentType {
		private final String name;
		private final boolean itemStarColor;

		ContentType(JSONObject json, String fallbackName) {
			String value = json != null ? json.optString("name", "") : "";
			name = value.isEmpty() ? fallbackName : value;
			itemStarColor = json != null && json.optBoolean("item_star_color", false);
		}

		public String getName() {
			return name;
		}

		public boolean hasItemStarColor() {
			return itemStarColor;
		}
	}

	/** The topics a feed can be filtered by, and whether the list can be refined. */
	public static class FilterConfig {
		private final List<String> topics = new ArrayList<>();
		private final boolean refineEnabled;

		FilterConfig(JSONObject json) {
			JSONArray array = json != null ? json.optJSONArray("topics") : null;
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					String topic = array.optString(i, "");
					if (!topic.isEmpty()) {
						topics.add(topic);
					}
				}
			}
			refineEnabled = json != null && json.optBoolean("refine", false);
		}

		public List<String> getTopics() {
			return topics;
		}

		public boolean isRefineEnabled() {
			return refineEnabled;
		}
	}

	/** The ids a store-list category's search is limited to. */
	public static class Filter {
		private final List<Integer> ids = new ArrayList<>();

		Filter(JSONArray array) {
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					int id = array.optInt(i, 0);
					if (id != 0) {
						ids.add(id);
					}
				}
			}
		}

		public List<Integer> getIds() {
			return ids;
		}
	}

	public int id;
	public int parentId;
	public int policyId;
	public int categoryOrder;
	/** Drawable resource of the category's icon, 0 when it has none. */
	public int icon;
	public String name;
	public String title;
	public String colour;
	public String orderBy;
	public String url;
	public String dataJson;
	public String alertTitle;
	public String alertMessage;
	public boolean approvedUsersOnly;
	public boolean approved2UsersOnly;
	public boolean hidden;
	public boolean showItemAge;
	public boolean permissionToView = true;
	public boolean searchable;
	/** Whether item times are shown; null when the category does not say. */
	public Boolean showTime;
	/** New items for the signed-in user, as the server counted them (not stored offline). */
	public int badgeCount;

	private String type;
	private JSONObject settings = new JSONObject();
	private List<Category> children;

	public Category() {
	}

	public Category(int id) {
		this.id = id;
	}

	// region Tree

	/** Builds the tree from the server's list of top-level categories; the root has id 0. */
	public static Category fromJson(JSONArray array) {
		Category root = new Category(0);
		root.name = "";
		root.addChildren(array);
		return root;
	}

	/** One category (with the categories below it) as the server sends it. */
	public static Category fromJson(JSONObject json) {
		Category category = fromJsonObject(json);
		category.parentId = json.optInt("parent_id", 0);
		category.addChildren(json.optJSONArray("children"));
		return category;
	}

	private void addChildren(JSONArray array) {
		if (array == null) {
			return;
		}
		reserveChildren(array.length());
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}
			Category child = fromJsonObject(json);
			child.parentId = id;
			if (json.isNull("order")) {
				child.categoryOrder = i;
			}
			addChild(child);
			child.addChildren(json.optJSONArray("children"));
		}
	}

	private static Category fromJsonObject(JSONObject json) {
		Category category = new Category(json.optInt("id"));
		category.policyId = json.optInt("policy_id", 0);
		category.categoryOrder = json.optInt("order", 0);
		category.name = json.optString("name", "");
		// ButtonAdapter sorts and labels categories by title: one the server names no title for is titled by its name
		category.title = json.has("title") ? optText(json, "title") : category.name;
		category.setType(json.optString("type", ""));
		category.icon = iconFor(json.optString("icon", ""));
		category.colour = optText(json, "colour");
		category.orderBy = optText(json, "order_by");
		category.url = optText(json, "url");
		JSONObject data = json.optJSONObject("data");
		category.dataJson = data != null ? data.toString() : null;
		category.alertTitle = optText(json, "alert_title");
		category.alertMessage = optText(json, "alert_message");
		category.approvedUsersOnly = json.optBoolean("approved_users_only", false);
		category.approved2UsersOnly = json.optBoolean("approved2_users_only", false);
		category.hidden = json.optBoolean("hidden", false);
		category.showItemAge = json.optBoolean("show_item_age", false);
		category.permissionToView = json.optBoolean("permission_to_view", true);
		category.badgeCount = json.optInt("badge", 0);
		// The title travels in the settings, so a category restored from the database keeps it.
		JSONObject settings = json.optJSONObject("settings");
		if (category.title != null && (settings == null || !settings.has("title"))) {
			try {
				settings = new JSONObject(settings != null ? settings.toString() : "{}").put("title", category.title);
			} catch (JSONException e) {
				settings = null;
			}
		}
		category.setSettings(settings != null ? settings.toString() : null);
		return category;
	}

	private static String optText(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key, null);
	}

	/** The app's drawable for an icon name the server uses. */
	public static int iconFor(String name) {
		switch (name) {
			case "feed":
				return R.drawable.content_ic_feed;
			case "awards":
				return R.drawable.content_ic_awards;
			case "ordering":
				return R.drawable.content_ic_ordering;
			case "stores":
				return R.drawable.content_ic_stores;
			case "":
				return 0;
			default:
				return R.drawable.content_ic_category;
		}
	}

	public List<Category> getChildren() {
		return children;
	}

	public void reserveChildren(int count) {
		if (children == null) {
			children = new ArrayList<>(count);
		} else if (children instanceof ArrayList) {
			((ArrayList<Category>) children).ensureCapacity(children.size() + count);
		}
	}

	public void addChild(Category child) {
		if (children == null) {
			children = new ArrayList<>();
		}
		children.add(child);
	}

	/** This category and every category below it, parents before their children. */
	private void collect(List<Category> into, Type type) {
		if (type == null || type.matches(this)) {
			into.add(this);
		}
		if (children != null) {
			for (Category child : children) {
				child.collect(into, type);
			}
		}
	}

	private List<Category> descendants(Type type) {
		List<Category> list = new ArrayList<>();
		if (children != null) {
			for (Category child : children) {
				child.collect(list, type);
			}
		}
		return list;
	}

	/** The visible categories below this one whose name or title holds the key (any case). */
	public List<Category> search(String key) {
		if (key == null || key.trim().isEmpty()) {
			return Collections.emptyList();
		}
		String needle = key.trim().toLowerCase(Locale.ROOT);
		return descendants(c -> c.isVisible() && (contains(c.name, needle) || contains(c.title, needle)));
	}

	private static boolean contains(String text, String needle) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
	}

	/** The first category of the tree (this one included) that matches, or null. */
	public Category findByType(Type type) {
		if (type.matches(this)) {
			return this;
		}
		if (children != null) {
			for (Category child : children) {
				Category found = child.findByType(type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every category below this one that matches. */
	public List<Category> listByType(Type type) {
		return descendants(type);
	}

	/** Every category below this one that the user can see (active) or cannot (inactive). */
	public List<Category> listFlat(boolean active) {
		return descendants(c -> c.isVisible() == active);
	}

	public Category findById(int categoryId) {
		return findByType(c -> c.id == categoryId);
	}

	private boolean isVisible() {
		return permissionToView && !hidden;
	}

	// endregion

	// region Values

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** False for the placeholder Category(-1) a screen holds until its category is found. */
	public boolean isLoaded() {
		return id >= 0;
	}

	/** The screen title: the category's title, else its name, else the app's name. */
	public String titleFor(Fragment fragment) {
		if (title != null && !title.isEmpty()) {
			return title;
		}
		if (name != null && !name.isEmpty()) {
			return name;
		}
		Context context = fragment != null ? fragment.getContext() : null;
		return context != null ? context.getString(R.string.app_name) : "";
	}

	public void setType(String type) {
		this.type = type != null ? type : "";
	}

	public String getType() {
		return type;
	}

	/** The screen the category opens, from its type (e.g. "segue_store_list"); null for unknown types. */
	public Segues getSegue() {
		return Segues.fromKey(type);
	}

	/** Takes the category's settings object as JSON text (null or unreadable counts as empty). */
	public void setSettings(String json) {
		JSONObject parsed = null;
		if (json != null && !json.isEmpty()) {
			try {
				parsed = new JSONObject(json);
			} catch (JSONException e) {
				parsed = null;
			}
		}
		settings = parsed != null ? parsed : new JSONObject();
		searchable = settings.optBoolean("searchable", false);
		if (settings.has("title")) {
			title = settings.optString("title", null);
		}
		showTime = settings.has("show_time") ? settings.optBoolean("show_time") : null;
	}

	/** The settings object as JSON text, as it is stored. */
	public String getSettingsJson() {
		return settings.toString();
	}

	/** The category's own content (its "data" object), or null when it has none. */
	public JSONObject getContent() {
		if (dataJson == null || dataJson.isEmpty()) {
			return null;
		}
		try {
			return new JSONObject(dataJson);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Whether the category's badge counts its new items ("badge_style": "count") or is a dot. */
	public boolean hasCountedBadge() {
		return !"dot".equals(settings.optString("badge_style", "count"));
	}

	public Config getConfig() {
		return new Config(settings);
	}

	public Config getAlertSettings() {
		return getConfig();
	}

	public ContentType getContentType() {
		return new ContentType(settings.optJSONObject("content_type"), name != null ? name.toLowerCase(Locale.ROOT) : "");
	}

	public FilterConfig getFilterConfig() {
		return new FilterConfig(settings.optJSONObject("filter"));
	}

	public Filter getFilter() {
		return new Filter(settings.optJSONArray("filter_ids"));
	}

	/** The category's web link (its url, else the "link" setting), null when it has none. */
	public String getLink() {
		if (url != null && !url.isEmpty()) {
			return url;
		}
		String link = settings.optString("link", "");
		return link.isEmpty() ? null : link;
	}

	/** The stream the category's items come from; the category's own id unless the settings name one. */
	public int getStreamId() {
		return settings.optInt("stream_id", id);
	}

	public StreamSettings getStreamSettings() {
		return StreamSettings.fromJson(settings.optJSONObject("stream"));
	}

	/** A stable key for caches and analytics names. */
	public String getKey() {
		String key = settings.optString("key", "");
		return key.isEmpty() ? String.valueOf(id) : key;
	}

	// endregion

	@Override
	public String toString() {
		return "Category{" + id + " " + name + "}";
	}
}
