package com.fenvaza.mallcomm.items.lists;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.managers.ItemService;
import com.fenvaza.mallcomm.api.managers.StreamManager;
import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.api.results.SearchCatalog;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.core.search.SearchResults;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.feed.Filter;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.feed.filter.FeedFilterMenu;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.StoreListItem;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The stream of a category: its items (offers, jobs, news, events, plain entries, or films for a
 * cinema category; the stores of a store list category) loaded through StreamManager, which falls back to the copy kept on the device
 * when offline. The rows are narrowed by the filter menu (topics, refine, show all, offers tabs) and
 * the search bar; the filter menu keeps its selection across a refresh. With no items the empty
 * state is shown.
 */
public class StreamListFragment extends BaseListFragment {

	private final ItemViewFactory factory = new ItemViewFactory();
	private FeedFilterMenu filterMenu;

	public StreamListFragment() {
		super(null, null);
	}

	public StreamListFragment(DrawableHolder background, String screenName) {
		super(background, screenName);
	}

	public static StreamListFragment newInstance(Category category, String title) {
		StreamListFragment fragment = new StreamListFragment();
		fragment.setArguments(ItemFragment.createArguments(category, title));
		return fragment;
	}

	@Override
	protected ItemFactory getItemStore() {
		return factory;
	}

	@Override
	public String getScreenName() {
		return "STREAM_LIST/" + getCategory().getKey();
	}

	@Override
	public boolean supportsLongRefresh() {
		return true;
	}

	@Override
	public void loadData() {
		startRefreshing();
		AppContext context = AppSession.getInstance().getContext();
		Category category = getCategory();

		if (category.getSegue() == Segues.segue_store_list) {
			// a store list shows the stores of the category's store groups
			ItemService.getInstance().loadCatalog(context, category.getFilter().getIds()).then(response -> {
				ApiResponse<List<Row>> rows = response.getStatus().toResponse();
				SearchCatalog catalog = response.getData();
				if (catalog != null) {
					int listId = context != null ? context.id : 0;
					List<Row> stores = new ArrayList<>();
					for (FavouriteRecord record : catalog.records) {
						stores.add(new StoreListItem(listId, category, record));
					}
					rows.setData(stores);
				}
				showRows(rows);
			});
		} else if (category.getSegue() == Segues.segue_home_list) {
			// the home list shows the newest items of every stream of the user
			StreamManager.getInstance().fetchStreamBatch(context, category).then(response -> {
				ApiResponse<List<Row>> rows = response.getStatus().toResponse();
				SearchResults results = response.getData();
				if (results != null) {
					rows.setData(new ArrayList<Row>(results.getItems()));
				}
				showRows(rows);
			});
		} else {
			StreamManager.getInstance().fetchStreams(context, category, new Filter()).then(this::showRows);
		}
	}

	private void showRows(ApiResponse<List<Row>> response) {
		Category category = getCategory();
		if (response.isSuccess() && response.getData() != null) {
			AppContext context = AppSession.getInstance().getContext();
			int listId = context != null ? context.id : 0;

			if (filterMenu == null) {
				filterMenu = new FeedFilterMenu(this, factory);
			}
			filterMenu.rebuild(true);

			int count = 0;
			for (Row row : response.getData()) {
				if (row instanceof StreamItem && ((StreamItem) row).isHidden()) {
					continue;
				}
				filterMenu.append(listId, category, row);
				count++;
			}
			emptyState.updateForState(count == 0, category, null, null, getCategoryName());
			filterMenu.commit();
		} else if (response.hasError()) {
			emptyState.updateForState(true, category, null, null, getCategoryName());
			if (!response.isCancelled()) {
				retryLoad();
			}
		}
		stopRefreshing();
	}
}
