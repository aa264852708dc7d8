package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Supplier;

/**
 * Part of the server stand-in (see BackendServer). The content endpoints: the signed-in user's category tree (with what each user may see and how many
 * new items each category holds for them), the menus the main screen is built from (bottom bar, more
 * menu, standard menu, dashboard), the share text and the app's config and data versions.
 * State: the "content" part of the seed; what each user has seen or read is recorded under
 * "seen" and "read", keyed by the user.
 */
final class ContentRoutes {
	private ContentRoutes() {
	}

	static void register(BackendServer server) {
		server.route("categories/list", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			return BackendServer.ok(forUser(server, content(server).getJSONArray("categories"), user));
		});
		server.route("categories/get", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			int id = request.intParam("id", 0);
			JSONObject category = findByStream(content(server).getJSONArray("categories"), id);
			if (category == null || !canView(category, user)) {
				return BackendServer.fail("No such category.");
			}
			return BackendServer.ok(forUser(server, category, user));
		});
		server.route("categories/seen", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			int categoryId = request.intParam("category_id", 0);
			JSONObject category = findById(content(server).getJSONArray("categories"), categoryId);
			if (category == null || !canView(category, user)) {
				return BackendServer.fail("No such category.");
			}
			JSONArray seen = userRecord(server, "seen", user, JSONArray::new);
			if (!contains(seen, categoryId)) {
				seen.put(categoryId);
			}
			return BackendServer.ok(new JSONObject().put("category_id", categoryId).put("badge", badge(server, category, user)));
		});
		server.route("categories/read", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			int categoryId = request.intParam("category_id", 0);
			int itemId = request.intParam("item_id", 0);
			JSONObject category = findById(content(server).getJSONArray("categories"), categoryId);
			if (category == null || itemId == 0) {
				return BackendServer.fail("No such item.");
			}
			JSONObject read = userRecord(server, "read", user, JSONObject::new);
			JSONArray items = read.optJSONArray(String.valueOf(categoryId));
			if (items == null) {
				items = new JSONArray();
				read.put(String.valueOf(categoryId), items);
			}
			if (!contains(items, itemId)) {
				items.put(itemId);
			}
			return BackendServer.ok(new JSONObject().put("category_id", categoryId).put("item_id", itemId).put("badge", badge(server, category, user)));
		});

		server.route("menus/bottom_bar", request -> menu(server, request, "bottom_bar"));
		server.route("menus/more", request -> menu(server, request, "more_menu"));
		server.route("menus/standard", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			return BackendServer.ok(openableItems(server, content(server).getJSONArray("standard_menu"), user));
		});
		server.route("menus/dashboard", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			JSONObject dashboard = content(server).getJSONObject("dashboard");
			JSONObject answer = new JSONObject()
					.put("title", dashboard.optString("title"))
					.put("timestamp", dashboard.optLong("timestamp"));
			JSONArray sections = new JSONArray();
			JSONArray all = dashboard.getJSONArray("sections");
			for (int i = 0; i < all.length(); i++) {
				JSONObject section = all.getJSONObject(i);
				JSONArray items = openableItems(server, section.getJSONArray("items"), user);
				if (items.length() > 0) {
					sections.put(new JSONObject().put("title", section.optString("title")).put("items", items));
				}
			}
			return BackendServer.ok(answer.put("sections", sections));
		});

		server.route("content/share", request -> BackendServer.ok(new JSONObject(content(server).getJSONObject("share").toString())));

		// The signed-in user's app config and data versions, in the form the app's session keeps them.
		server.route("app/config", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			JSONObject content = content(server);
			return BackendServer.ok(new JSONObject()
					.put("config", new JSONObject()
							.put("id", content.getInt("app_id"))
							.put("name", content.getString("app_name"))
							.put("version", content.getInt("config_version")))
					.put("versions", new JSONObject()
							.put("content", content.getInt("content_version"))
							.put("user", user.optInt("version", 1))
							.put("locale", content.getInt("locale_version"))));
		});
	}

	private static JSONObject content(BackendServer server) {
		return server.data("content");
	}

	// region Menus

	/**
	 * A menu as the user gets it: the configured entries with the configuration's timestamp, less
	 * those opening a category that does not exist, is hidden, or the user may not see.
	 */
	private static JSONObject menu(BackendServer server, BackendServer.Request request, String key) throws JSONException {
		JSONObject user = AuthRoutes.userFor(server, request.param("token"));
		JSONObject menu = content(server).getJSONObject(key);
		return BackendServer.ok(new JSONObject()
				.put("timestamp", menu.optLong("timestamp"))
				.put("items", openableItems(server, menu.getJSONArray("items"), user)));
	}

	private static JSONArray openableItems(BackendServer server, JSONArray items, JSONObject user) throws JSONException {
		JSONArray categories = content(server).getJSONArray("categories");
		JSONArray result = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if ("category".equals(item.optString("query"))) {
				JSONObject category = findById(categories, item.optInt("category_id"));
				if (category == null || category.optBoolean("hidden") || (user != null && !canView(category, user))) {
					continue;
				}
			}
			result.put(new JSONObject(item.toString()));
		}
		return result;
	}

	// endregion

	// region Categories

	/** A copy of the categories with the user's permission and badge on each. */
	private static JSONArray forUser(BackendServer server, JSONArray categories, JSONObject user) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < categories.length(); i++) {
			result.put(forUser(server, categories.getJSONObject(i), user));
		}
		return result;
	}

	private static JSONObject forUser(BackendServer server, JSONObject category, JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(category.toString());
		copy.remove("new_items");
		copy.put("permission_to_view", canView(category, user));
		copy.put("badge", badge(server, category, user));
		JSONArray children = category.optJSONArray("children");
		if (children != null) {
			copy.put("children", forUser(server, children, user));
		}
		return copy;
	}

	private static boolean canView(JSONObject category, JSONObject user) {
		if (category.optBoolean("guests_only") && !user.optBoolean("guest")) {
			return false;
		}
		if (category.optBoolean("approved_users_only") && !user.optBoolean("approved")) {
			return false;
		}
		return !category.optBoolean("approved2_users_only") || user.optBoolean("approved2");
	}

	/** New items of the category the user has not read; none once the user has opened the category. */
	private static int badge(BackendServer server, JSONObject category, JSONObject user) throws JSONException {
		int id = category.getInt("id");
		if (contains(userRecord(server, "seen", user, JSONArray::new), id)) {
			return 0;
		}
		JSONArray fresh = category.optJSONArray("new_items");
		if (fresh == null) {
			return 0;
		}
		JSONArray read = userRecord(server, "read", user, JSONObject::new).optJSONArray(String.valueOf(id));
		int count = 0;
		for (int i = 0; i < fresh.length(); i++) {
			if (read == null || !contains(read, fresh.getInt(i))) {
				count++;
			}
		}
		return count;
	}

	private static JSONObject findById(JSONArray categories, int id) throws JSONException {
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			if (category.getInt("id") == id) {
				return category;
			}
			JSONArray children = category.optJSONArray("children");
			JSONObject found = children != null ? findById(children, id) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The category whose stream has the id: the one naming it as "stream_id", else the one with that id. */
	private static JSONObject findByStream(JSONArray categories, int streamId) throws JSONException {
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			JSONObject settings = category.optJSONObject("settings");
			int stream = settings != null ? settings.optInt("stream_id", category.getInt("id")) : category.getInt("id");
			if (stream == streamId) {
				return category;
			}
			JSONArray children = category.optJSONArray("children");
			JSONObject found = children != null ? findByStream(children, streamId) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// endregion

	// region Per-user records

	/** The user's record under key ("seen": category ids, "read": item ids by category), made on first use. */
	@SuppressWarnings("unchecked")
	private static <T> T userRecord(BackendServer server, String key, JSONObject user, Supplier<T> maker) throws JSONException {
		JSONObject records = content(server).optJSONObject(key);
		if (records == null) {
			records = new JSONObject();
			content(server).put(key, records);
		}
		String userKey = user.has("id") ? String.valueOf(user.get("id")) : user.optString("email");
		Object record = records.opt(userKey);
		if (record == null) {
			record = maker.get();
			records.put(userKey, record);
		}
		return (T) record;
	}

	private static boolean contains(JSONArray array, int value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optInt(i, Integer.MIN_VALUE) == value) {
				return true;
			}
		}
		return false;
	}

	// endregion
}
