package com.fenvaza.mallcomm.feed.filter;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.selection.CompositeItemFilter;
import com.fenvaza.mallcomm.selection.ItemFilter;
import com.fenvaza.mallcomm.selection.ListItem;
import com.fenvaza.mallcomm.selection.SelectableItem;
import com.fenvaza.mallcomm.selection.SelectionGroup;
import com.fenvaza.mallcomm.selection.TabViewModel;
import com.fenvaza.mallcomm.selection.ToggleListItem;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.items.lists.ListSection;
import com.fenvaza.mallcomm.items.lists.SectionedList;
import com.fenvaza.mallcomm.items.views.ClickableItem;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.search.SearchFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the filter menu (menuItems) and the result list (resultItems) for the host's category.
 * Rows passed to attach/append go into the result list, which the combined search and topic
 * filters narrow.
 */
public class FeedFilterMenu extends ListItemFactory
{
    private BaseListFragment host;
    private ListSection mainList, resultSection;
    private ItemFactory factory;
    private CompositeItemFilter selection = new CompositeItemFilter();
    private SectionedList menuItems = new SectionedList();
    private SectionedList resultItems = new SectionedList();
    public List<String> filters = Collections.emptyList();
    private ItemFilter queryFilter;
    private SelectionGroup currentGroup;
    private List<String> keptSelection = new ArrayList<>();

    public FeedFilterMenu(BaseListFragment host, ItemFactory factory) {
        super(host, factory);
        this.host = host;
        this.factory = factory;
    }

    /**
     * Reads the query from the host's search bar at match time. Entries without a SearchFilter
     * payload always pass.
     */
    private boolean matchesFilter(ListEntry listItem) {
        SearchFilter searchFilter = listItem.getPayloadAs(SearchFilter.class);

        if (searchFilter != null) {
            return searchFilter.matchesSearch(this.host.searchBar.getQuery().getValue());
        }

        return true;
    }

    private void applySearch(ItemFilter newFilter, String query) {
        // A null query turns the search filter off so every entry passes. Any non-null query,
        // including an empty one, keeps it on.
        if (query == null) {
            this.selection.disableFilter(newFilter);
            this.resultItems.applyFilter(this.selection);
        }
        else {
            this.selection.enableFilter(newFilter);
            this.resultItems.applyFilter(this.selection);
        }
    }

    /**
     * Multi-select: each tap flips one topic, then the whole result list is re-filtered. entry is
     * null when the clicked item is not a SelectableItem.
     */
    private void toggleSelect(SelectionGroup filterGroup, ClickableItem item) {
        SelectableItem entry = (item instanceof SelectableItem) ? (SelectableItem)item : null;
        if (entry != null) {
            entry.toggleSelected();
        }

        filterGroup.updateSelection(entry);
        this.selection.enableFilter(filterGroup);
        this.resultItems.applyFilter(this.selection);
    }

    private void showRefine(ClickableItem item) {
        // A null answer from the host counts as unchecked.
        this.host.toggleSection(mainList, hasRefine -> { ((ToggleListItem)item).setChecked((hasRefine != null && hasRefine == true)); });
    }

    private void showAll(ClickableItem item) {
        ((ToggleListItem)item).setChecked(mainList.toggleExpanded());
    }

    private void selectAll(SelectionGroup filterGroup, ClickableItem item) {
        // "Show all": clears every topic and disables the group filter, so topics no longer
        // restrict the results.
        filterGroup.clearSelection();
        this.selection.disableFilter(filterGroup);
        this.resultItems.applyFilter(this.selection);
    }

    private void selectOne(SelectionGroup filterGroup, ClickableItem item) {
        // Single-select for tabs: the selection is cleared first so only the tapped topic stays
        // selected.
        filterGroup.clearSelection();
        SelectableItem entry = (item instanceof SelectableItem) ? (SelectableItem)item : null;
        if (entry != null) {
            entry.setSelected(true);
        }

        filterGroup.updateSelection(entry);
        this.selection.enableFilter(filterGroup);
        this.resultItems.applyFilter(this.selection);
    }

    /**
     * Selects again the topics that were selected before the rebuild and turns the topic filter on
     * when any is. Returns the first one restored (the tab to show), or null.
     */
    private SelectableItem restoreSelection(SelectionGroup filterGroup) {
        SelectableItem first = null;
        for (SelectableItem item : filterGroup.items) {
            if (item.getValue() != null && this.keptSelection.contains(item.getValue())) {
                item.setSelected(true);
                filterGroup.updateSelection(item);
                if (first == null) first = item;
            }
        }
        if (!filterGroup.getSelectedValues().isEmpty()) {
            this.selection.enableFilter(filterGroup);
            this.resultItems.applyFilter(this.selection);
        }
        return first;
    }

    public class FilterMenuToken
    {
        FilterMenuToken(ListSection section, ListEntry entry) {
        }
    }

    /* Adds the row to the result section, converted to a list entry by the factory. */
    @Override
    public ListItemFactory attach(Row item) { return this.addItem(item); }

    public FeedFilterMenu addItem(Row item) {
        // Before rebuild has run, resultSection is null and the row is silently dropped.
        if (this.resultSection != null) {

            this.resultSection.add(this.factory.toItem(item));
        }

        return this;
    }

    public FilterMenuToken addItemToken(Row item) {
        if (this.resultSection != null) {
            ListEntry entry = this.factory.toItem(item);

            this.resultSection.add(entry);
            return new FilterMenuToken(this.resultSection, entry);
        }

        // Returns null when rebuild has not run yet.
        return null;
    }

    public void commit() {
        // Re-applies the filters so rows attached since the last selection change are filtered
        // before the lists go to the host.
        this.resultItems.applyFilter(this.selection);
        this.host.setFilterItems(this.menuItems);
        this.host.setResultItems(this.resultItems);
    }

    public FeedFilterMenu refresh() { return rebuild(true); }

    /* Sets up the filter menu section in mainList (tabs, or refine / show all toggles
     * followed by the topics) and a fresh result list whose section is resultSection. */
    public FeedFilterMenu rebuild(boolean includeSearch) {
        Category category = host.getCategory();
        // The menu section is only created when the category has topics or is the offers segue.
        // A rebuild (a refresh) starts a fresh menu and selection and keeps the topics chosen before.
        Segues segue = category.getSegue();
        if (this.currentGroup != null) {
            this.keptSelection = new ArrayList<>(this.currentGroup.getSelectedValues());
        }
        this.menuItems = new SectionedList();
        this.selection = new CompositeItemFilter();

        this.filters = category.getFilterConfig().getTopics();
        this.mainList = (this.filters.size() > 0 || segue == Segues.segue_offers) ? this.menuItems.addSection() : null;
        if (this.mainList != null) {
            this.mainList.enableCollapse();
        }
        // resultItems is replaced on every call. Rows attached before this are dropped, and rows
        // attached afterwards land in resultSection, the single section of the new list.
        this.resultSection = (this.resultItems = new SectionedList()).addSection();

        int itemId = 1;


        // Set the callback for the search text
        if (includeSearch) {
            // A single filter instance is created here, so enableFilter and disableFilter in
            // applySearch always act on the same entry in selection.
            // The observer is tied to the host's lifecycle and fires on every query change; it is
            // added once, and a rebuild applies the current query again.
            if (this.queryFilter == null) {
                ItemFilter searchFilter = e -> matchesFilter(e);
                this.queryFilter = searchFilter;
                this.host.searchBar.getQuery().observe(this.host, s -> applySearch(searchFilter, s));
            }
            applySearch(this.queryFilter, this.host.searchBar.getQuery().getValue());
            this.host.searchBar.setEnabled(true);
        }

        // Initiate the filter
        if (this.mainList != null) {
            SelectionGroup filterGroup = new SelectionGroup() {
                @Override
                public boolean matches(ListEntry listItem) {
                    SearchFilter searchFilter = listItem.getPayloadAs(SearchFilter.class);

                    if (searchFilter != null) {
                        List<String> filterItems = getSelectedValues();

                        if (filterItems.size() > 0) {
                            for (String val : filterItems) {
                                if (searchFilter.matchesTopic(val)) return true;
                            }
                            return false;
                        }
                    }
                    return true;
                }
            };
            this.currentGroup = filterGroup;

            // Non-feed categories with more than three topics get the refine and show-all rows
            // plus a topic list. Feed categories get the same layout at any topic count.
            // Everything else falls through to tabs.
            if ((segue == null || !segue.isFeed()) && this.filters.size() > 3) {
                // Generate the refine + show all tabs
                ClickableItem.ClickListener selectionListener = item -> toggleSelect(filterGroup, item);

                // With refine enabled the toggle shows or hides the menu section through the host.
                // Otherwise it expands or collapses the list. Both use the same label.
                if (category.getFilterConfig().isRefineEnabled()) {
                    this.mainList.add(this.factory.toItem(new ToggleListItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_refine), this.mainList.getExpanded(), item -> showRefine(item))));
                }
                else {
                    this.mainList.add(this.factory.toItem(new ToggleListItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_refine), this.mainList.getExpanded(), item -> showAll(item))));
                }
                this.mainList.add(this.factory.toItem(new ListItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_show_all), item -> selectAll(filterGroup, item))));

                // Generate the filter topics.
                for (String topic : this.filters) {
                    filterGroup.addItem(new SelectableItem(itemId++, topic, topic, selectionListener));
                }

                // Convert the topics to the final view models.
                for (SelectableItem item : filterGroup.items) {
                    this.mainList.add(this.factory.toItem(item));
                }
            }
            else if (segue != null && segue.isFeed()) {
                ClickableItem.ClickListener selectionListener = item -> toggleSelect(filterGroup, item);

                if (category.getFilterConfig().isRefineEnabled()) {
                    this.mainList.add(this.factory.toItem(new ToggleListItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_refine), this.mainList.getExpanded(), item -> showRefine(item))));
                }
                else {
                    this.mainList.add(this.factory.toItem(new ToggleListItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_refine), this.mainList.getExpanded(), item -> showAll(item))));
                }
                this.mainList.add(this.factory.toItem(new ListItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_show_all), item -> selectAll(filterGroup, item))));

                for (String topic : this.filters) {
                    filterGroup.addItem(new SelectableItem(itemId++, topic, topic, selectionListener));
                }

                for (SelectableItem item : filterGroup.items) {
                    this.mainList.add(this.factory.toItem(item));
                }
            }
            else {
                // Generate the topics
                ClickableItem.ClickListener selectionListener = item -> selectOne(filterGroup, item);

                // The "All" tab carries a null value, and a null topic matches every tag in
                // FavouriteItemModel.matchesTag.
                if (segue == Segues.segue_offers) {
                    filterGroup.addItem(new SelectableItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_all), null, selectionListener));
                    filterGroup.addItem(new SelectableItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_shop), "shop", selectionListener));
                    filterGroup.addItem(new SelectableItem(itemId++, MallcommApplication.getStringResource(R.string.feed_filter_food), "food", selectionListener));
                    this.mainList.add(this.factory.toItem(new TabViewModel(itemId++, filterGroup, restoreSelection(filterGroup), selectionListener)));
                }
                else {
                    for (String topic : this.filters) {
                        filterGroup.addItem(new SelectableItem(itemId++, topic, topic, selectionListener));
                    }

                    // Generate the tabbed title.
                    this.mainList.add(this.factory.toItem(new TabViewModel(itemId++, filterGroup, restoreSelection(filterGroup), selectionListener)));
                }
            }

            restoreSelection(filterGroup);
        }

        return this;
    }

}
