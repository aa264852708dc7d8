package com.fenvaza.mallcomm.data.requests;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.core.search.SearchResults;

/**
 * The app-wide content search.
 */
public class SearchRequests {

	private SearchRequests() {
	}

	/** The stream items whose title, subtitle, body or topics contain the query. */
	public static ApiRequest<SearchResults> search(String query) {
		return ApiClient.request("search", response -> SearchResults.fromJson(response.getJsonArray()),
				"query", query);
	}
}
