/*
 * Loads stream items for a category from the search endpoints, stores each item's JSON and its
 * category links (StreamScl) per account, and uses those stored items when a network call fails
 * without being cancelled. The list paths, loadStreams and fetchRemoteStreams, end in
 * applyFilters. That step drops hidden items, saves the rest under the category's orderBy and
 * trims to the stream limit. Single items go through loadStreamItem, which consults the cache
 * according to SourceMode and applies the requesting category's settings to items not served from
 * cache. Most public methods wrap this work in an ApiRequest whose execute runs it.
 */
package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.DataBaseWithORM.DBStream;
import com.fenvaza.mallcomm.DataBaseWithORM.Notification;
import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.ListUtils;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.core.call.ApiCall;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.core.endpoint.SearchApi;
import com.fenvaza.mallcomm.core.endpoint.SettingsApi;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.core.model.Source;
import com.fenvaza.mallcomm.core.search.SearchResults;
import com.fenvaza.mallcomm.core.search.StreamSettings;
import com.fenvaza.mallcomm.feed.Filter;
import com.fenvaza.mallcomm.feed.Row;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamManager {

	public static StreamManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public synchronized void reset() {
	}

	public void onCategoryChanged(AppContext context, Category category) {
	}

	/**
	 * When the search fails, stored items are used only if there is at least one; otherwise the
	 * original failure status stays. Filters run in every case.
	 */
	private ApiResponse<SearchResults> loadStreams(final AppContext context, Category category) {
		ApiResponse<SearchResults> call = SearchApi.search(category.getStreamId(), 0L).execute();
		if (call.isSuccess() && call.getData() != null) {
			storeStreamsFromJson(context, category, call.getData());
		} else if (!call.isCancelled()) {
			SearchResults cachedSearchResult = buildLocalStreams(context, category);
			if (cachedSearchResult.getItems().size() > 0) {
				call.setData(cachedSearchResult);
				call.setStatus(ResponseStatus.Success);
			}
		}

		applyFilters(category, call);

		return call;
	}

	private void applyFilters(Category category, ApiResponse<SearchResults> response) {
		if (response.getData() != null) {
			//filter hidden
			response.getData().getItems().retainAll(ListUtils.filter(response.getData().getItems(), new ListUtils.Filter<StreamItem>() {
				@Override
				public boolean include(StreamItem item) {
					return !item.isHidden();
				}
			}));

			// Saves after hidden items are removed but before trimming. For example, with a limit
			// of 5 and 8 visible items, 8 are saved and 5 are returned.
			saveItems(response.getData().getItems(), category.orderBy);

			// A limit of 0 or less means no trimming.
			if (category.getStreamSettings().getLimit() > 0) {
				ListUtils.trim(response.getData().getItems(), category.getStreamSettings().getLimit());
			}
		}
	}

	private void saveItems(List<StreamItem> list, String reference) {
		DBStream.save(list, reference);
		DBStream.cleanup(list);
	}

	/**
	 * Repackages the search result as a flat list with the same status; the data is null when the
	 * search produced none.
	 */
	private ApiResponse listStreams(AppContext context, Category category) {
		ApiResponse<SearchResults> searchResponse = loadStreams(context, category);

		List<StreamItem> list;
		if (searchResponse.getData() != null) {
			list = searchResponse.getData().getList();
		} else {
			list = null;
		}

		ApiResponse response = searchResponse.getStatus().toResponse();
		response.setData(list);

		return response;
	}

	/**
	 * Fetches page 0 and stores its items. Each item previously linked to the category then goes
	 * through recordStream, which deletes an item's JSON and notifications once no links remain.
	 * Items belonging to other categories receive an extra link to this category. On a
	 * non-cancelled failure it falls back to stored items, as loadStreams does.
	 */
	private ApiResponse fetchRemoteStreams(final AppContext context, final Category category) {
		ApiResponse<SearchResults> response = SearchApi.fetchPage(0).execute();
		if (response.isSuccess() && response.getData() != null) {
			storeStreamsFromJson(context, category, response.getData());

			List<StreamScl> linkedBefore = StreamScl.listFor(category.id, context.localId, context.roleId);
			for (StreamScl streamScl : linkedBefore) {
				recordStream(context, category, streamScl.getItemId());
			}

			for (StreamItem streamEntry : response.getData().getItems()) {
				if (category.id != streamEntry.categoryId) {
					StreamScl streamScl = new StreamScl(streamEntry, category, context.localId, context.roleId);
					StreamScl.save(streamScl);
				}
			}
		} else if (!response.isCancelled()) {
			SearchResults cachedSearchResult = buildLocalStreams(context, category);
			if (cachedSearchResult.getItems().size() > 0) {
				response.setData(cachedSearchResult);
				response.setStatus(ResponseStatus.Success);
			}
		}

		applyFilters(category, response);

		return response;
	}

	/**
	 * A cache hit needs a mode other than REMOTE, a parsed and enabled cached item, and a link for
	 * its category and account. For example, DEFAULT with a hit returns the cached item without
	 * fetching. OFFLINE with a miss never fetches and returns Unknown. REMOTE_OFFLINE with a hit
	 * fetches, and if that fetch fails the cached response is returned unchanged.
	 */
	private ApiResponse loadStreamItem(AppContext context, int itemId, SourceMode sourceMode, Category category) {
		boolean isCached = false;

		ApiResponse response = ResponseStatus.Unknown.toResponse();

		DBItemJSON cachedItem = DBItemJSON.load(context.accountId, DBItemJSON.Type.Stream, itemId);
		StreamItem itemFromCache = StreamItem.fromJson(cachedItem.getJson());

		if (sourceMode.isNotRemote() && itemFromCache != null && itemFromCache.isEnabled() && StreamScl.find(itemFromCache.getCategoryId(), context.localId, context.roleId, itemId) != null) {
			isCached = true;

			response = ResponseStatus.Success.toResponse();
			response.setData(itemFromCache);
		}

		// Sends 0 as the category id when no category is given.
		int categoryId = 0;
		if (category != null) {
			categoryId = category.getStreamId();
		}

		boolean shouldFetch = sourceMode.shouldFetch(isCached);

		StreamScl streamScl = null;

		if (shouldFetch) {
			ApiResponse<StreamItem> fetchResponse = SearchApi.fetchItem(categoryId, itemId).execute();
			// Requires the raw JSON as well as the parsed item, because the raw JSON is what gets
			// cached below.
			if (fetchResponse.isSuccess() && fetchResponse.getJsonObject() != null && fetchResponse.getData() != null) {
				itemFromCache = fetchResponse.getData();
				response = fetchResponse;
				// freshly fetched items still need the category settings
				isCached = false;

				cachedItem.setJson(response.getJsonObject());
				cachedItem.save();

				streamScl = new StreamScl(itemFromCache, context.localId, context.roleId);
				StreamScl.save(streamScl);
			}
		}
		// A miss that was not fetched leaves the response at Unknown, so nothing is applied.
		if (itemFromCache != null && response.isSuccess()) {
			if (!isCached) {
				applyCategorySettings(context, category, itemFromCache, streamScl);
				itemFromCache.refresh();
			}
		}

		return response;
	}

	/**
	 * Acts only when a category is given and the item belongs to a different one. It copies the id
	 * and name only for a positive category id, always sets showItemAge to 1 or 0, and takes the
	 * order from the link when that order is positive.
	 */
	private void applyCategorySettings(AppContext context, Category category, StreamItem item, StreamScl streamScl) {
		if (category != null && item.categoryId != category.id) {
			if (streamScl == null) {
				streamScl = StreamScl.find(category.id, context.localId, context.roleId, item.id);
			}
			if (category.id > 0) {
				item.categoryId = category.id;
				item.categoryName = category.getName();
			}

			item.showItemAge = category.showItemAge ? 1 : 0;

			if (streamScl != null && streamScl.getOrder() > 0) {
				item.order = streamScl.getOrder();
			}
		}
	}

	/**
	 * Loads each id in turn and synchronously, dropping failures and reporting Success regardless.
	 * For example, ids 4, 7 and 9 with 7 failing give a two-item list.
	 */
	private ApiResponse loadStreamItems(int[] streamIds, AppContext context, Category category, SourceMode sourceMode) {
		List<StreamItem> list = new ArrayList<>();
		for (int id : streamIds) {
			ApiResponse<StreamItem> response = fetchStreamItem(context, category, id, sourceMode).execute();
			if (response.isSuccess() && response.getData() != null) {
				list.add(response.getData());
			}
		}

		ApiResponse response = ResponseStatus.Success.toResponse();
		response.setData(list);

		return response;
	}

	/**
	 * Rebuilds results from this account's links to the category, skipping items whose stored JSON
	 * does not parse or that are disabled, and applies the category's settings to each remaining
	 * item.
	 */
	private SearchResults buildLocalStreams(AppContext context, Category category) {
		List<StreamScl> streamSclsFromCategory = StreamScl.listFor(category.id, context.localId, context.roleId);

		ArrayList<StreamItem> list = new ArrayList<>();
		StreamItem item;
		for (StreamScl stream : streamSclsFromCategory) {
			DBItemJSON itemJSON = DBItemJSON.load(context.accountId, DBItemJSON.Type.Stream, stream.getItemId());
			item = StreamItem.fromJson(itemJSON.getJson());
			if (item != null && item.isEnabled()) {
				applyCategorySettings(context, category, item, stream);
				list.add(item);
			}
		}

		return new SearchResults(list);
	}

	/**
	 * After recording the link, a count of zero remaining links removes the item's stored JSON and
	 * clears its notifications for this account.
	 */
	private void recordStream(final AppContext context, final Category category, final int streamItemId) {
		StreamScl.record(streamItemId, category.id, context.localId, context.roleId);

		long count = StreamScl.countFor(streamItemId);
		if (count == 0) {
			DBItemJSON.delete(DBItemJSON.Type.Stream, streamItemId);
			Notification.clear(context.accountId, context.localId, streamItemId);
		}
	}

	/**
	 * Walks the raw array by index and matches each object's "id" (0 when absent) to its parsed
	 * item. An exception on one element is printed and that element is skipped, so the rest are
	 * still stored. Afterwards every id in the results is recorded against the category.
	 */
	private void storeStreamsFromJson(AppContext context, Category category, SearchResults searchResults) {
		StreamItem streamItem;

		JSONArray json = searchResults.getJson();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				try {
					JSONObject item = JsonUtils.getObject(json, i);
					if (item != null) {
						streamItem = searchResults.getItem(JsonUtils.getInt(item, "id", 0));

						storeItemJson(context, streamItem, item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		int[] itemIds = searchResults.getIds();
		for (int id : itemIds) {
			recordStream(context, category, id);
		}
	}

	/**
	 * Overwrites the stored JSON for the item under this account and saves a link built from the
	 * item itself.
	 */
	private void storeItemJson(AppContext context, StreamItem streamItem, JSONObject item) {
		DBItemJSON itemJSON = DBItemJSON.load(context.accountId, DBItemJSON.Type.Stream, streamItem.getId());
		itemJSON.setJson(item);
		itemJSON.save();

		StreamScl streamScl = new StreamScl(streamItem, context.localId, context.roleId);
		StreamScl.save(streamScl);
	}

	public ApiRequest<SearchResults> fetchStreamBatch(final AppContext context, final Category category) {
		return new ApiRequest<>(new ApiCall<SearchResults>() {
			@Override
			public ApiResponse<SearchResults> execute() {
				return fetchRemoteStreams(context, category);
			}
		});
	}

	public ApiRequest<StreamItem> fetchStreamItem(final AppContext context, final Category category, final int itemId, final SourceMode sourceMode) {
		return new ApiRequest<>(new ApiCall<StreamItem>() {
			@Override
			public ApiResponse<StreamItem> execute() {
				return loadStreamItem(context, itemId, sourceMode, category);
			}
		});
	}

	public ApiRequest<List<StreamItem>> fetchStreamItems(final AppContext context, final Category category, final int[] itemIds, final SourceMode sourceMode) {
		return new ApiRequest<>(new ApiCall<List<StreamItem>>() {
			@Override
			public ApiResponse<List<StreamItem>> execute() {
				return loadStreamItems(itemIds, context, category, sourceMode);
			}
		});
	}

	public ApiRequest<StreamSettings> fetchSettings() {
		return SettingsApi.fetch();
	}

	/**
	 * A Source set in the category's stream settings takes precedence and is passed to its own
	 * load method; otherwise the category's search results are listed.
	 */
	public ApiRequest<List<Row>> fetchStreams(final AppContext context, final Category category, Filter filter) {
		Source source = category.getStreamSettings().getSource();
		if (source != null) {
			return source.load(source, filter);
		} else {
			return new ApiRequest<List<Row>>(new ApiCall<List<Row>>() {
				@Override
				public ApiResponse<List<Row>> execute() {
					return listStreams(context, category);
				}
			});
		}
	}

	private static class InstanceHolder {
		private static final StreamManager INSTANCE = new StreamManager();
	}
}
