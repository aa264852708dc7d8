package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Part of the server stand-in (see BackendServer). The stream endpoints: the items of a category's stream (offers, jobs, news, events, notices),
 * a page of every stream, one item, the stream settings, outside sources (the cinema's films), the
 * app-wide search, the store catalog and a store's details, an item's attached document, and what
 * the user sets: favourites, read marks and answers to event reminders.
 * State: the "streams" part of the seed ("items", "films", "stores", "settings", "attachments");
 * the user's favourites, read marks and reminder answers are kept under "favourites", "reads" and
 * "reminders", keyed by the user. Categories (and their stream ids) are read from "content".
 */
final class StreamRoutes {
	private static final int PAGE_SIZE = 20;

	private StreamRoutes() {
	}

	static void register(BackendServer server) {
		server.route("streams/search", request -> {
			int streamId = request.intParam("stream_id", 0);
			long since = parseLong(request.param("since"));
			Set<Integer> categories = categoriesOfStream(server, streamId);
			JSONArray found = new JSONArray();
			for (JSONObject item : visibleItems(server)) {
				boolean inStream = categories.contains(item.optInt("category_id")) || contains(item.optJSONArray("streams"), streamId);
				if (inStream && item.optLong("updated", 0) >= since) {
					found.put(item);
				}
			}
			return BackendServer.ok(found);
		});
		server.route("streams/page", request -> {
			int page = Math.max(0, request.intParam("page", 0));
			List<JSONObject> items = visibleItems(server);
			items.sort((a, b) -> Long.compare(time(b), time(a)));
			JSONArray found = new JSONArray();
			for (int i = page * PAGE_SIZE; i < items.size() && i < (page + 1) * PAGE_SIZE; i++) {
				found.put(items.get(i));
			}
			return BackendServer.ok(found);
		});
		server.route("streams/item", request -> {
			JSONObject item = findItem(server, request.intParam("item_id", 0));
			if (item == null || !isVisible(item)) {
				return BackendServer.fail("No such item.");
			}
			return BackendServer.ok(item);
		});
		server.route("streams/settings", request -> BackendServer.ok(streams(server).optJSONObject("settings")));
		server.route("streams/source", request -> {
			if (!"films".equalsIgnoreCase(request.param("type"))) {
				return BackendServer.fail("No such source.");
			}
			String query = lower(request.param("query"));
			int sourceId = request.intParam("source_id", 0);
			JSONArray films = streams(server).optJSONArray("films");
			JSONArray found = new JSONArray();
			for (int i = 0; films != null && i < films.length(); i++) {
				JSONObject film = films.getJSONObject(i);
				if (film.optInt("source_id") == sourceId && (query.isEmpty() || lower(film.optString("title")).contains(query))) {
					found.put(film);
				}
			}
			return BackendServer.ok(found);
		});
		server.route("search", request -> {
			String query = lower(request.param("query"));
			if (query.isEmpty()) {
				return BackendServer.fail("Please enter something to search for.");
			}
			JSONArray found = new JSONArray();
			for (JSONObject item : visibleItems(server)) {
				if (matches(item, query)) {
					found.put(item);
				}
			}
			return BackendServer.ok(found);
		});
		server.route("stores/catalog", request -> {
			Set<Integer> ids = parseIds(request.param("ids"));
			JSONArray stores = streams(server).optJSONArray("stores");
			JSONArray found = new JSONArray();
			for (int i = 0; stores != null && i < stores.length(); i++) {
				JSONObject store = stores.getJSONObject(i);
				JSONArray listed = store.optJSONArray("categories");
				boolean listedHere = ids.isEmpty();
				for (int j = 0; !listedHere && listed != null && j < listed.length(); j++) {
					listedHere = ids.contains(listed.optInt(j));
				}
				if (listedHere) {
					found.put(store);
				}
			}
			return BackendServer.ok(found);
		});
		server.route("stores/details", request -> {
			JSONObject store = findById(streams(server).optJSONArray("stores"), request.intParam("store_id", 0));
			return store != null ? BackendServer.ok(store) : BackendServer.fail("No such store.");
		});
		server.route("streams/attachment", request -> {
			JSONObject item = findItem(server, request.intParam("item_id", 0));
			String name = item != null ? item.optString("attachment", "") : "";
			JSONObject attachments = streams(server).optJSONObject("attachments");
			if (name.isEmpty() || attachments == null || !attachments.has(name)) {
				return BackendServer.fail("This item has no document.");
			}
			return BackendServer.ok(new JSONObject().put("name", name).put("content", attachments.getString(name)));
		});
		server.route("streams/favourite", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			String kind = "store".equals(request.param("kind")) ? "store" : "item";
			int id = request.intParam("item_id", 0);
			JSONObject target = "store".equals(kind) ? findById(streams(server).optJSONArray("stores"), id) : findItem(server, id);
			if (target == null) {
				return BackendServer.fail("No such " + kind + ".");
			}
			boolean favourite = Boolean.parseBoolean(request.param("favourite"));
			JSONArray favourites = userRecord(server, "favourites", user);
			int index = indexOf(favourites, kind, id);
			if (favourite && index < 0) {
				favourites.put(new JSONObject().put("kind", kind).put("item_id", id)
						.put("category_id", request.intParam("category_id", 0)));
			} else if (!favourite && index >= 0) {
				favourites.remove(index);
			}
			return BackendServer.ok(new JSONObject().put("kind", kind).put("item_id", id).put("favourite", favourite)
					.put("count", favourites.length()));
		});
		server.route("streams/read", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			int id = request.intParam("item_id", 0);
			if (findItem(server, id) == null) {
				return BackendServer.fail("No such item.");
			}
			boolean read = !"false".equals(request.param("read"));
			JSONArray reads = userRecord(server, "reads", user);
			int index = indexOf(reads, "item", id);
			if (read && index < 0) {
				reads.put(new JSONObject().put("kind", "item").put("item_id", id));
			} else if (!read && index >= 0) {
				reads.remove(index);
			}
			return BackendServer.ok(new JSONObject().put("item_id", id).put("read", read));
		});
		server.route("reminders/respond", request -> {
			JSONObject user = AuthRoutes.userFor(server, request.param("token"));
			if (user == null) {
				return BackendServer.fail("Please sign in again.");
			}
			int id = request.intParam("item_id", 0);
			JSONObject item = findItem(server, id);
			JSONObject reminder = item != null ? item.optJSONObject("reminder") : null;
			if (reminder == null) {
				return BackendServer.fail("This item has no reminder.");
			}
			String code = request.param("code");
			if (!"Y".equals(code) && !"N".equals(code)) {
				return BackendServer.fail("Please answer yes or no.");
			}
			JSONArray answers = userRecord(server, "reminders", user);
			int index = indexOf(answers, "item", id);
			if (index >= 0) {
				answers.remove(index);
			}
			answers.put(new JSONObject().put("kind", "item").put("item_id", id).put("code", code)
					.put("title", request.param("title") != null ? request.param("title") : ""));
			String message = reminder.optString("Y".equals(code) ? "yes_message" : "no_message", "");
			return BackendServer.ok(new JSONObject().put("item_id", id).put("code", code).put("message", message));
		});
	}

	/** The user's favourites (or read marks, or reminder answers) as recorded, made on first use. */
	static JSONArray userRecord(BackendServer server, String key, JSONObject user) throws JSONException {
		JSONObject records = streams(server).optJSONObject(key);
		if (records == null) {
			records = new JSONObject();
			streams(server).put(key, records);
		}
		String userKey = user.has("id") ? String.valueOf(user.get("id")) : user.optString("email");
		JSONArray record = records.optJSONArray(userKey);
		if (record == null) {
			record = new JSONArray();
			records.put(userKey, record);
		}
		return record;
	}

	private static JSONObject streams(BackendServer server) {
		return server.data("streams");
	}

	private static List<JSONObject> visibleItems(BackendServer server) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray items = streams(server).optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (isVisible(item)) {
				list.add(item);
			}
		}
		return list;
	}

	/** Shown items: not hidden and already published. */
	private static boolean isVisible(JSONObject item) {
		long publish = item.optLong("publish_time", 0);
		return !item.optBoolean("hidden", false) && (publish <= 0 || publish <= System.currentTimeMillis());
	}

	private static long time(JSONObject item) {
		long display = item.optLong("display_time", 0);
		return display > 0 ? display : item.optLong("publish_time", 0);
	}

	private static JSONObject findItem(BackendServer server, int id) throws JSONException {
		return findById(streams(server).optJSONArray("items"), id);
	}

	private static JSONObject findById(JSONArray array, int id) throws JSONException {
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject entry = array.getJSONObject(i);
			if (entry.optInt("id") == id) {
				return entry;
			}
		}
		return null;
	}

	/** The ids of the categories showing the stream: those naming it as stream_id, else the one with that id. */
	private static Set<Integer> categoriesOfStream(BackendServer server, int streamId) throws JSONException {
		Set<Integer> ids = new HashSet<>();
		JSONObject content = server.data("content");
		collect(content != null ? content.optJSONArray("categories") : null, streamId, ids);
		if (ids.isEmpty()) {
			ids.add(streamId);
		}
		return ids;
	}

	private static void collect(JSONArray categories, int streamId, Set<Integer> ids) throws JSONException {
		for (int i = 0; categories != null && i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			JSONObject settings = category.optJSONObject("settings");
			int stream = settings != null ? settings.optInt("stream_id", category.getInt("id")) : category.getInt("id");
			if (stream == streamId) {
				ids.add(category.getInt("id"));
			}
			collect(category.optJSONArray("children"), streamId, ids);
		}
	}

	private static boolean matches(JSONObject item, String query) {
		if (lower(item.optString("title")).contains(query) || lower(item.optString("subtitle")).contains(query)
				|| lower(item.optString("body")).contains(query)) {
			return true;
		}
		JSONArray tags = item.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			if (lower(tags.optString(i)).contains(query)) {
				return true;
			}
		}
		return false;
	}

	private static int indexOf(JSONArray records, String kind, int id) {
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.optJSONObject(i);
			if (record != null && kind.equals(record.optString("kind", "item")) && record.optInt("item_id") == id) {
				return i;
			}
		}
		return -1;
	}

	private static boolean contains(JSONArray array, int value) {
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optInt(i, Integer.MIN_VALUE) == value) {
				return true;
			}
		}
		return false;
	}

	private static Set<Integer> parseIds(String text) {
		Set<Integer> ids = new HashSet<>();
		if (text != null) {
			for (String part : text.split(",")) {
				try {
					if (!part.trim().isEmpty()) {
						ids.add(Integer.parseInt(part.trim()));
					}
				} catch (NumberFormatException e) {
					// not an id: left out
				}
			}
		}
		return ids;
	}

	private static long parseLong(String text) {
		try {
			return text == null ? 0 : Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String lower(String text) {
		return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
	}
}
