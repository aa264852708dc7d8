package com.fenvaza.mallcomm.core.endpoint;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.core.ApiRequest;

/** The server's category tree for the signed-in user, and what the user has seen of it. */
public class CategoryApi {
	private CategoryApi() {
	}

	/** The whole tree: the data is the list of top-level categories; parsed, the tree's root. */
	public static ApiRequest<Category> fetchAll() {
		return ApiClient.request("categories/list", response -> Category.fromJson(response.getJsonArray()));
	}

	/** The category whose stream has this id (a category's stream id is its id unless it names another). */
	public static ApiRequest<Category> fetchById(int streamId) {
		return ApiClient.request("categories/get", response -> Category.fromJson(response.getJsonObject()),
				"id", streamId);
	}

	/** Tells the server the user opened the category, which clears its badge; the data is the new badge (0). */
	public static ApiRequest<Integer> markSeen(int categoryId) {
		return ApiClient.request("categories/seen", response -> response.getJsonObject().optInt("badge", 0),
				"category_id", categoryId);
	}

	/** Tells the server the user read an item of a category; the data is the category's badge left. */
	public static ApiRequest<Integer> markRead(int categoryId, int itemId) {
		return ApiClient.request("categories/read", response -> response.getJsonObject().optInt("badge", 0),
				"category_id", categoryId, "item_id", itemId);
	}
}
