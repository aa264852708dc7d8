package com.fenvaza.mallcomm.items.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.feed.actions.StoreSelectedEvent;
import com.fenvaza.mallcomm.feed.events.ItemEvent;
import com.fenvaza.mallcomm.feed.filter.StoreListItem;
import com.fenvaza.mallcomm.databinding.ItemListEmptyViewBinding;
import com.fenvaza.mallcomm.databinding.ItemListFragmentBinding;
import com.fenvaza.mallcomm.databinding.ItemViewSearchBinding;
import com.fenvaza.mallcomm.itemlist.DiffItemAdapter;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemAdapter;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.items.views.EmptyState;
import com.fenvaza.mallcomm.items.views.SearchViewModel;
import com.fenvaza.mallcomm.search.SearchFilter;
import com.fenvaza.mallcomm.selection.ItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the list screens. The rows come in four sectioned lists shown one after the other:
 * header sections, filter items (the filter menu), result items and footer sections. A change to any
 * of them renders the list again. On top of the lists, setItemFilter narrows every row and
 * showMatching keeps only the rows its filter matches and hideMatching hides those its filter matches.
 *
 * The screen has a search bar (searchBar, shown while expanded), an empty state panel (emptyState),
 * pull-to-refresh, and a footer stub that subclasses inflate their own layout into.
 */
public abstract class BaseListFragment extends ItemFragment {

	/** Row id of the search bar model. */
	private static final int SEARCH_BAR_ID = -100;

	public final EmptyState emptyState = new EmptyState();
	public final SearchViewModel searchBar = new SearchViewModel(SEARCH_BAR_ID);

	private final DrawableHolder background;
	private final String screenName;

	private SectionedList headerSections = new SectionedList();
	private SectionedList filterItems = new SectionedList();
	private SectionedList resultItems = new SectionedList();
	private SectionedList footerSections = new SectionedList();

	private ItemFilter itemFilter;
	private ItemFilter showFilter;
	private ItemFilter hideFilter;

	private final List<ListEntry> shownEntries = new ArrayList<>();

	private ItemListFragmentBinding binding;
	private DiffItemAdapter adapter;
	private RecyclerView recyclerView;

	/** Set once content has been handed to the list; later loads are reloads (isReload). */
	private boolean contentShown = false;

	public BaseListFragment() {
		this(null, null);
	}

	public BaseListFragment(DrawableHolder background, String screenName) {
		super(screenName != null ? screenName : "LIST");
		this.background = background;
		this.screenName = screenName;
	}

	/**
	 * The factory that turns this screen's rows into list entries and view holders.
	 */
	protected abstract ItemFactory getItemStore();

	/**
	 * The analytics name of the screen; by default the name given to the constructor.
	 */
	public String getScreenName() {
		return screenName != null ? screenName : getClass().getSimpleName();
	}

	@Override
	protected String getDefaultTitle() {
		return getScreenName();
	}

	/**
	 * Reads the fragment arguments (category id and title); subclasses read their own keys after
	 * calling super.
	 */
	public void readArguments(Bundle arguments) {
		restoreState(arguments);
	}

	/**
	 * Whether this screen shows its search bar while the bar is expanded.
	 */
	public boolean hasSearchBar() {
		return true;
	}

	/**
	 * The reload flag: false for the first load of the screen, true for every load after content
	 * was shown (a refresh), which then skips cached data.
	 */
	public boolean isReload() {
		return contentShown;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// first: ItemFragment.onCreate names the screen by getScreenName, which reads them
		Bundle arguments = getArguments();
		if (arguments != null) {
			readArguments(arguments);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.item_list_fragment, container, false);
		binding.setLifecycleOwner(this);
		binding.setBackground(background != null ? background : new DrawableHolder(this));
		binding.setSearchBar(searchBar);
		binding.setSearchBarAllowed(hasSearchBar());

		ItemViewSearchBinding searchBinding = DataBindingUtil.inflate(inflater, R.layout.item_view_search, binding.searchView, true);
		searchBinding.setLifecycleOwner(this);
		searchBinding.setVariable(BR.item, searchBar);

		ItemListEmptyViewBinding emptyBinding = DataBindingUtil.inflate(inflater, R.layout.item_list_empty_view, binding.emptyView, true);
		emptyBinding.setLifecycleOwner(this);
		emptyBinding.setEmptyState(emptyState);

		recyclerView = binding.recyclerView;
		adapter = new DiffItemAdapter(inflater.getContext(), this, getItemStore());
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		recyclerView.setAdapter(adapter);
		getItemStore().attach(inflater.getContext(), recyclerView, adapter);

		bindRecyclerView(binding.getRoot(), recyclerView);
		watch(headerSections);
		watch(filterItems);
		watch(resultItems);
		watch(footerSections);
		render();

		binding.executePendingBindings();
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onContentCreated(view);
	}

	/**
	 * Runs once the screen's views exist; starts the first load.
	 */
	protected void onContentCreated(View content) {
		onShortRefresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recyclerView = null;
		adapter = null;
		binding = null;
	}

	// ---- loading

	@Override
	public boolean supportsShortRefresh() {
		return true;
	}

	@Override
	public void onShortRefresh() {
		super.onShortRefresh();
		loadData();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadData();
	}

	/**
	 * Loads the screen's content; by default through reloadContent.
	 */
	public void loadData() {
		reloadContent();
	}

	/**
	 * Loads the screen's content; screens that load nothing only stop the refresh indicator.
	 */
	public void reloadContent() {
		stopRefreshing();
	}

	// ---- actions

	/**
	 * Handles a toolbar action: Refresh reloads the list, Search shows or hides the search bar.
	 * Screens override it for their own actions and call super for the rest.
	 */
	public void handleAction(ActionType.RefreshAction action) {
		if (action == ActionType.RefreshAction.Refresh) {
			onShortRefresh();
		} else if (action == ActionType.RefreshAction.Search) {
			searchBar.toggle();
		}
	}

	@Override
	public boolean canHandleAction(ActionType.RefreshAction action) {
		if (action == ActionType.RefreshAction.Search) {
			return hasSearchBar() && searchBar.isEnabled();
		}
		return super.canHandleAction(action);
	}

	@Override
	public void onRefreshAction(ActionType.RefreshAction action) {
		handleAction(action);
	}

	// ---- rows asking to be opened (only the screen in front answers)

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ItemEvent event) {
		if (event != null && event.getItem() != null && isInFront()) {
			event.getItem().onFavouriteClick();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(StoreSelectedEvent event) {
		if (event != null && event.getItem() != null && isInFront()) {
			openStore(event.getItem());
		}
	}

	/**
	 * Whether this is the screen the running main screen shows (a screen of an earlier main screen
	 * that was left running does not count).
	 */
	private boolean isInFront() {
		NavigationController navigation = NavigationController.getInstance();
		return isResumed() && navigation != null && navigation.getCurrentFragment() == this;
	}

	/**
	 * Opens the details screen of a store row.
	 */
	protected void openStore(StoreListItem item) {
		NavigationController navigation = NavigationController.getInstance();
		if (navigation != null) {
			navigation.getNavigator().push(StoreDetailsFragment.newInstance(item.record.getId(), item.record.getName()));
		}
	}

	// ---- content

	@Override
	public ItemAdapter createAdapter() {
		return adapter;
	}

	public void setHeaderSections(SectionedList sections) {
		headerSections = adopt(headerSections, sections);
		contentShown = true;
		render();
	}

	public void setFooterSections(SectionedList sections) {
		footerSections = adopt(footerSections, sections);
		contentShown = true;
		render();
	}

	public void setFilterItems(SectionedList sections) {
		filterItems = adopt(filterItems, sections);
		contentShown = true;
		render();
	}

	public void setResultItems(SectionedList sections) {
		resultItems = adopt(resultItems, sections);
		contentShown = true;
		render();
	}

	public SectionedList getResultItems() {
		return resultItems;
	}

	/**
	 * Stops watching the old list and watches the new one (an empty list for null).
	 */
	private SectionedList adopt(SectionedList old, SectionedList sections) {
		if (old != null && old != sections) {
			old.setChangeListener(null);
		}
		SectionedList list = sections != null ? sections : new SectionedList();
		watch(list);
		return list;
	}

	private void watch(SectionedList list) {
		list.setChangeListener(this::render);
	}

	/**
	 * Empties every list of the screen.
	 */
	public void clearList() {
		headerSections = adopt(headerSections, null);
		filterItems = adopt(filterItems, null);
		resultItems = adopt(resultItems, null);
		footerSections = adopt(footerSections, null);
		render();
	}

	/**
	 * Expands or collapses a section and tells the callback whether it is now expanded.
	 */
	public void toggleSection(ListSection section, Consumer<Boolean> callback) {
		boolean expanded = section.toggleExpanded();
		render();
		if (callback != null) {
			callback.accept(expanded);
		}
	}

	/**
	 * Narrows every row of the screen; null shows them all again.
	 */
	public void setItemFilter(ItemFilter filter) {
		this.itemFilter = filter;
		render();
	}

	/**
	 * Keeps only the rows the filter matches (null: all) and drops any hideMatching filter.
	 */
	public void showMatching(ItemFilter filter) {
		this.showFilter = filter;
		this.hideFilter = null;
		render();
	}

	/**
	 * A second filter on top of showMatching: the rows it matches are hidden.
	 */
	public void hideMatching(ItemFilter filter) {
		this.hideFilter = filter;
		render();
	}

	/**
	 * Runs the action for every row shown now.
	 */
	public void forEachEntry(Consumer<ListEntry> action) {
		for (ListEntry entry : new ArrayList<>(shownEntries)) {
			action.accept(entry);
		}
	}

	/**
	 * Narrows the shown rows to those the filter matches and counts the searchable rows (the ones
	 * with a SearchFilter) that remain.
	 */
	public int countLocalMatches(ItemFilter filter) {
		showMatching(filter);
		int count = 0;
		for (ListEntry entry : shownEntries) {
			if (entry.getPayloadAs(SearchFilter.class) != null) {
				count++;
			}
		}
		return count;
	}

	public List<ListEntry> getShownEntries() {
		return Collections.unmodifiableList(shownEntries);
	}

	/**
	 * Builds the shown rows from the four lists and the filters and hands them to the adapter.
	 */
	protected void render() {
		List<ListEntry> entries = new ArrayList<>();
		addVisible(entries, headerSections);
		addVisible(entries, filterItems);
		addVisible(entries, resultItems);
		addVisible(entries, footerSections);

		shownEntries.clear();
		shownEntries.addAll(entries);

		if (adapter != null) {
			adapter.submitList(new ArrayList<>(entries));
		}
	}

	private void addVisible(List<ListEntry> into, SectionedList list) {
		if (list == null) {
			return;
		}
		for (ListEntry entry : list.getVisibleEntries()) {
			if (itemFilter != null && !itemFilter.matches(entry)) continue;
			if (showFilter != null && !showFilter.matches(entry)) continue;
			if (hideFilter != null && hideFilter.matches(entry)) continue;
			into.add(entry);
		}
	}

	// ---- footer

	/**
	 * Inflates a layout into the screen's footer stub (below the list); the listener gets the
	 * inflated view.
	 */
	public View inflateStub(View view, int layoutRes, ViewStub.OnInflateListener listener) {
		ViewStub stub = view != null ? view.findViewById(R.id.footer_stub) : null;
		if (stub == null) {
			return null;
		}
		stub.setLayoutResource(layoutRes);
		stub.setOnInflateListener(listener);
		return stub.inflate();
	}

	public View inflateFooter(View view, int layoutRes, ViewStub.OnInflateListener listener) {
		return inflateStub(view, layoutRes, listener);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}
}
