package com.fenvaza.mallcomm.core.endpoint;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.core.search.SearchResults;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * The stream endpoints of the server: a category's stream, a page of the user's whole stream and
 * one item.
 */
public class SearchApi {

	private SearchApi() {
	}

	/** The items of a stream, changed since the time given (0: all). */
	public static ApiRequest<SearchResults> search(int streamId, long since) {
		return ApiClient.request("streams/search", response -> SearchResults.fromJson(response.getJsonArray()),
				"stream_id", streamId, "since", since);
	}

	/** A page of the items of every stream the user sees, newest first. */
	public static ApiRequest<SearchResults> fetchPage(int page) {
		return ApiClient.request("streams/page", response -> SearchResults.fromJson(response.getJsonArray()),
				"page", page);
	}

	/** One item, as shown in the stream categoryId (0: its own). */
	public static ApiRequest<StreamItem> fetchItem(int categoryId, int itemId) {
		return ApiClient.request("streams/item", response -> StreamItem.fromJson(response.getJsonObject()),
				"category_id", categoryId, "item_id", itemId);
	}
}
