/*
 * Runs search queries typed into the search bar and fills the list with matching stores and
 * categories. Queries go into a concurrent queue, and one chain handles them one at a time:
 * enqueueQuery starts it, pollNextQuery takes one query and runs a clear, local or remote task,
 * and onQueryFinished either continues or stops. The store catalog is loaded once and reused.
 * lastQuery decides whether the next query can be filtered locally or must go remote. The button
 * bar is updated on every result, and the empty state is shown only when both the list and the bar
 * are empty.
 */
package com.fenvaza.mallcomm.search.buttons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.ItemService;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.data.requests.SearchRequests;
import com.fenvaza.mallcomm.api.results.SearchCatalog;
import com.fenvaza.mallcomm.core.search.SearchResults;
import com.fenvaza.mallcomm.feed.filter.FeedFilterMenu;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.StoreListItem;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.ItemListFragment;
import com.fenvaza.mallcomm.items.views.UpperCaseItem;
import com.fenvaza.mallcomm.search.SearchFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchFragment extends ItemListFragment {

    private final ItemViewFactory listSource = new ItemViewFactory();
    /**
     * Read once at construction. It decides both which search bar value is observed and whether
     * extending queries are filtered locally.
     */
    private final boolean localSearchEnabled = AppIdentifiers.isLocalSearchEnabled();
    private SearchButtonBar buttonBar;
    private SearchCatalog searchCatalog = null;
    /**
     * Text of the last remote search. Null forces the next non-empty query to go remote.
     */
    private String lastQuery = null;

    static class SearchQuery {
        String text;
        SearchQuery(String text) { this.text = text; }
        String getText() { return text; }
        /**
         * Null or zero-length text counts as empty and leads to the clear task.
         */
        boolean isEmpty() { return text == null || text.length() == 0; }
    }

    private final ConcurrentLinkedQueue<SearchQuery> pendingQueries = new ConcurrentLinkedQueue<>();
    /**
     * True while a processing chain runs. It keeps a second chain from starting.
     */
    private final AtomicBoolean searchRunning = new AtomicBoolean(false);

    /**
     * The request succeeds without any network call, and its callback resets the screen.
     */
    private ApiRequest<Void> createClearTask() {
        ApiRequest<Void> request = new ApiRequest<>(ResponseStatus.Success::toResponse);
        request.setCallback(this::onEmptySearchResult);
        return request;
    }

    private ApiRequest<SearchCatalog> loadSearchCatalog() {
        return new ApiRequest<>(() -> {
            AppContext context = AppSession.getInstance().getContext();

            // Only store-list categories that are searchable and have a link contribute filter
            // ids.
            List<Category> searchCategories = CategoryManager.getInstance().listByType(c ->  {
                return c.getLink() != null && c.getSegue() == Segues.segue_store_list && c.searchable;
            });

            Set categoryIds = new LinkedHashSet<>(); // preserve order
            for (Category c : searchCategories) {
                categoryIds.addAll(c.getFilter().getIds());
            }

            // With no ids, an empty catalog is returned as a success and no network request is
            // made.
            if (categoryIds.isEmpty()) {
                ApiResponse<SearchCatalog> response = ResponseStatus.Success.toResponse();
                response.setData(new SearchCatalog(Collections.emptyList()));
                return response;
            } else {
                // Runs the catalog load synchronously within the enclosing request.
                return ItemService.getInstance().loadCatalog(context, new ArrayList(categoryIds)).execute();
            }
        });
    }

    private void onEmptySearchResult(ApiResponse response) {
        if (buttonBar != null) {
            buttonBar.clearButtons();
        }
        clearList();
        // Clearing lastQuery makes the next non-empty query go remote.
        lastQuery = null;
        emptyState.updateForState(true,getCategory(), getTitle(), getString(R.string.empty_search_subtitle),getCategoryName());
        stopRefreshing();
    }

    private ApiResponse pollNextQuery() {
        // Takes at most one query per call. A null poll yields a plain success and no search.
        SearchQuery query = pendingQueries.poll();
        // The store catalog is loaded here, off the main thread, before the first remote search.
        if (query != null && !query.isEmpty() && searchCatalog == null) {
            ApiResponse<SearchCatalog> catalogResponse = loadSearchCatalog().execute();
            // On failure searchCatalog stays null, so the load is tried again on the next query.
            if (catalogResponse.isSuccessful()) {
                searchCatalog = catalogResponse.getData();
            }
        }
        if (query != null) {
            return createSearchTask(query).execute();
        } else {
            return ResponseStatus.Success.toResponse();
        }
    }

    /**
     * Synchronized with enqueueQuery, so a query added during this check either sees the flag
     * still set or is handled here, and is never left waiting.
     */
    private synchronized void onQueryFinished(ApiResponse response) {
        if (pendingQueries.size() == 0) {
            searchRunning.set(false);
        } else {
            processNextQuery();
        }
    }

    private void onSearchResults(String query, ApiResponse response) {
        // Recorded before the response is checked.
        lastQuery = query;
        AppContext context = AppSession.getInstance().getContext();
        // Fallback load in case the catalog was still missing when the results arrived.
        if (searchCatalog == null) {
            ApiResponse<SearchCatalog> catalogResponse = loadSearchCatalog().execute();
            if (catalogResponse.isSuccessful())
            {
                searchCatalog = catalogResponse.getData();
            }
        }

        if (response.isSuccessful() && response.getData() != null) {

            if (buttonBar != null) {
                buttonBar.setQuery(query);
            }

            SearchCatalog catalog = searchCatalog;
            SearchResults results = (SearchResults) response.getData();

            FeedFilterMenu filterMenu = new FeedFilterMenu(this, listSource);

            filterMenu.rebuild(false);

            int count = 0;
            int sectionCount = 0;
            final boolean capitalise = MallcommApplication.getBoolean(R.bool.item_label_section_text_capitalise);

            for (FavouriteRecord record : catalog != null ? catalog.records : Collections.<FavouriteRecord>emptyList()) {
                if (record.matchesSearch(query)) {
                    if (count == 0) {
                        filterMenu.addItemToken(new UpperCaseItem(sectionCount++,Segues.segue_store_list.getLabel(), capitalise));
                    }
                    filterMenu.addItem(new StoreListItem(context.id, this.getCategory(), record));
                    count++;
                }
            }

            int categoryCount = 0;
            for (StreamItem item : results.getItems()) {
                if (item.isVisible()) {
                    // The categories header appears only when stores were listed first. For
                    // example, 2 stores and 3 visible items give a stores header, 2 stores, a
                    // categories header and 3 items, for a count of 5. With no stores, the items
                    // have no header.
                    if (count > 0 && categoryCount == 0) {
                        filterMenu.addItemToken(new UpperCaseItem(sectionCount++,Segues.segue_standard_categorised.getLabel(), capitalise));
                    }
                    filterMenu.append(context.id, this.getCategory(), item);
                    count++;
                    categoryCount++;
                }
            }

            // The empty state is shown only when neither the list nor the button bar has anything.
            emptyState.updateForState(count == 0 && (buttonBar == null || buttonBar.isEmpty()),getCategory(), getString(R.string.no_result_found), "Please try a different search term",getCategoryName());
            filterMenu.commit();

        } else if (response.hasError()) {
            this.retryLoad();
        }

        stopRefreshing();
    }

    private void onLocalSearchResults(String query, ApiResponse response) {
        if (buttonBar != null) {
            buttonBar.setQuery(query);
        }

        // The current list is not rebuilt. Items without a SearchFilter payload always count as
        // matches.
        int matchCount = countLocalMatches(item -> {
            SearchFilter filter = item.getPayloadAs(SearchFilter.class);
            return filter != null ? filter.matchesSearch(query) : true;
        });

        emptyState.updateForState(matchCount == 0 && (buttonBar == null || buttonBar.isEmpty()),this.getCategory(), getString(R.string.no_result_found), "Please try a different search term",getCategoryName());
        stopRefreshing();
    }

    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = new SearchFragment();
        // The arguments carry only the query. The first argument is null.
        Bundle args = ItemFragment.createArguments(null,query);
        fragment.setArguments(args);
        return fragment;
    }

    private ApiRequest<SearchResults> searchRemote(String query) {
        ApiRequest<SearchResults> request = SearchRequests.search(query);
        request.setCallback((r) -> onSearchResults(query,r));
        return request;
    }

    /**
     * Picks the task for one query. Empty text clears the screen. With local search on and
     * lastQuery "caf", the text "cafe" is filtered locally while "bar" goes remote.
     */
    private ApiRequest<?> createSearchTask(SearchQuery query) {

        if (query.isEmpty()) {
            return createClearTask();
        }

        String text = query.getText();
        // a query extending the previous one is filtered locally
        if (localSearchEnabled && lastQuery != null && text.startsWith(lastQuery)) {
            return searchLocal(text);
        } else {
            return searchRemote(text);
        }
    }

    private ApiRequest<Void> searchLocal(String query) {
        ApiRequest<Void> request = new ApiRequest<>(ResponseStatus.Success::toResponse);
        request.setCallback((r) -> onLocalSearchResults(query,r));
        return request;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The fragment's category is always built from the app search segue and the screen data.
        setCategory(Segues.app_search.toCategory(getScreenData()));
    }

    @Override
    protected ItemFactory getItemStore() {
        return listSource;
    }

    @Override
    public void onRefresh() {
        // force full load
        this.lastQuery = null;
        super.onRefresh();
    }

    @Override
    protected void onContentCreated(View content) {
        super.onContentCreated(content);
        searchBar.setEnabled(true);
        searchBar.expand();

        // Local search reacts to every text change, while remote-only search waits for submitted
        // text.
        if (localSearchEnabled) {
            searchBar.getQuery().observe(this, this::enqueueQuery);
        } else {
            searchBar.getSubmittedQuery().observe(this, this::enqueueQuery);
        }
    }

    @Override
    public void onShortRefresh() {
        super.onShortRefresh();
        // Re-runs whatever text the search bar currently holds.
        enqueueQuery(searchBar.getQuery().getValue());
    }

    public void processNextQuery() {
        // pollNextQuery runs inside the request, and onQueryFinished then decides whether to
        // continue.
        new ApiRequest<>(() -> { return this.pollNextQuery(); }).then(r -> onQueryFinished(r));
    }

    public synchronized void enqueueQuery(String query) {
        // The refresh indicator starts for every query, and the result callbacks stop it.
        startRefreshing();
        pendingQueries.add(new SearchQuery(query));
        // Only the call that flips the flag from false to true starts a chain. Later calls just
        // add to the queue.
        if (searchRunning.compareAndSet(false, true)) {
            processNextQuery();
        }
    }

    @Override
    public boolean canHandleAction(ActionType.RefreshAction action) {
        switch (action) {
            // Search refresh actions are declined here, and all others are left to the parent.
            case Search:
                return false;
            default:
                return super.canHandleAction(action);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getDefaultTitle() {
        // The title key is the category key with a search prefix.
        return "SEARCH_LIST_" + getCategory().getKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater,container,savedInstanceState);
        if (result != null ) {
            LinearLayout linearLayout = (LinearLayout) result.findViewById(R.id.content_layout);
            // The button recycler is inserted directly after the search view; for example, a
            // search view at index 0 puts the buttons at index 1. Without a search view, buttonBar
            // stays null and every caller checks for that.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                if (linearLayout.getChildAt(i).getId() == R.id.search_view) {
                    RecyclerView buttonRecycler = (RecyclerView) inflater.inflate(R.layout.item_list_search_recycler_view,linearLayout,false);
                    linearLayout.addView(buttonRecycler,i + 1);
                    buttonBar = new SearchButtonBar(this,buttonRecycler);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean supportsShortRefresh() {
        return false;
    }

    @Override
    public boolean showsHeader() {
        return true;
    }

    @Override
    public boolean supportsLongRefresh() {
        return false;
    }
}
