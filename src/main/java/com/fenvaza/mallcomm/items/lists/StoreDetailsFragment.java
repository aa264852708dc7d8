/*
 * Shows a store's details, loaded by store id. newInstance puts the id in the arguments with no
 * category, and readArguments reads it back. Each loadData fetches the store through ItemService.
 * On success it keeps the store and renders a details row followed by the rows that row builds. On
 * an error it asks for a retry. getStore is null until the first successful load.
 */
package com.fenvaza.mallcomm.items.lists;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.api.managers.ItemService;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.features.local.StoreDetails;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.feed.filter.StoreDetailsItem;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;

/**
 * The details screen of a store: its opening days (today highlighted), address and description,
 * and its action buttons two to a row. The store is loaded from the server.
 */
public class StoreDetailsFragment extends ListFragment {
	private static final String KEY_STORE = "store_id";

	private final ItemViewFactory factory = new ItemViewFactory();
	private int storeId;
	private StoreDetails store;

	public StoreDetailsFragment() {
		super(null, "STORE_DETAILS");
	}

	public static StoreDetailsFragment newInstance(int storeId, String title) {
		Bundle args = ItemFragment.createArguments(null, title);
		args.putInt(KEY_STORE, storeId);
		StoreDetailsFragment fragment = new StoreDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void readArguments(Bundle arguments) {
		super.readArguments(arguments);
		// A missing key reads as 0.
		storeId = arguments.getInt(KEY_STORE);
	}

	@Override
	protected ItemFactory getItemStore() {
		return factory;
	}

	@Override
	public String getScreenName() {
		return "STORE_DETAILS/" + storeId;
	}

	public StoreDetails getStore() {
		return store;
	}

	@Override
	public void loadData() {
		startRefreshing();
		ItemService.getInstance().loadStore(storeId).then(response -> {
			// A success with no data, or a response that is neither a success nor an error,
			// renders nothing, but refreshing still stops.
			if (response.isSuccess() && response.getData() != null) {
				store = response.getData();
				showStore();
			} else if (response.hasError()) {
				retryLoad();
			}
			stopRefreshing();
		});
	}

	private void showStore() {
		AppContext context = AppSession.getInstance().getContext();
		// The list id is 0 when the session has no context.
		StoreDetailsItem details = new StoreDetailsItem(context != null ? context.id : 0, getCategory(), store);
		SectionBuilder builder = new SectionBuilder(this, factory);
		builder.begin();
		builder.add(details);
		// The built rows come after the details row in the same section.
		builder.addItems(details.buildRows());
		builder.commit();
	}
}
