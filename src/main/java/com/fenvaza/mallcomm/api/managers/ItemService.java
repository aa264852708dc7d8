package com.fenvaza.mallcomm.api.managers;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.api.results.SearchCatalog;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.features.local.StoreDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server calls about the user's items and the centre's stores: the store catalog, one store's
 * details, and the favourite and read marks the user sets.
 */
public class ItemService {

	private static final ItemService INSTANCE = new ItemService();

	public static ItemService getInstance() {
		return INSTANCE;
	}

	private ItemService() {
	}

	/**
	 * The stores listed under the store categories given (their filter ids), with their details,
	 * for the user's location.
	 */
	public ApiRequest<SearchCatalog> loadCatalog(AppContext context, List<?> categoryIds) {
		StringBuilder ids = new StringBuilder();
		if (categoryIds != null) {
			for (Object id : categoryIds) {
				ids.append(ids.length() == 0 ? "" : ",").append(id);
			}
		}
		return ApiClient.request("stores/catalog", response -> parseCatalog(response.getJsonArray()),
				"ids", ids.toString(), "local_id", context != null ? context.localId : 0);
	}

	private static SearchCatalog parseCatalog(JSONArray array) {
		List<FavouriteRecord> records = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				if (json != null) {
					records.add(new StoreDetails(json));
				}
			}
		}
		return new SearchCatalog(records);
	}

	/** One store of the centre with its details. */
	public ApiRequest<StoreDetails> loadStore(int storeId) {
		return ApiClient.request("stores/details", response -> StoreDetails.fromJson(response.getJsonObject()),
				"store_id", storeId);
	}

	/** Sends the favourite flag of an item or store. */
	public ApiRequest<JSONObject> sendFavourite(DBFavourite favourite) {
		return ApiClient.request("streams/favourite", response -> response.getJsonObject(),
				"kind", favourite.kind, "item_id", favourite.itemId, "category_id", favourite.categoryId,
				"list_id", favourite.listId, "favourite", favourite.favourite);
	}

	/** Sends the read mark of an item. */
	public ApiRequest<JSONObject> sendRead(DBRead read) {
		return ApiClient.request("streams/read", response -> response.getJsonObject(),
				"item_id", read.itemId, "category_id", read.categoryId, "list_id", read.listId, "read", read.read);
	}
}
