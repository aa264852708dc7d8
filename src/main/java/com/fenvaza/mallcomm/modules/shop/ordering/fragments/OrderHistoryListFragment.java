/*
 * Lists past orders by fetching the history from OrderingConfig.Hub on each load and building one
 * row per entry, with the empty state shown when there are none. It reads no site id and uses no
 * ordering context, so its screen name carries no suffix.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.fragments;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.OrderHistoryItemViewModel;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.ordering.OrderingConfig;
import com.fenvaza.mallcomm.modules.shop.ordering.data.history.OrderHistoryEntry;

public class OrderHistoryListFragment extends BaseListFragment
{
    private final ItemViewFactory itemStore = new ItemViewFactory();

    @Override
    public void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);

        setCategory(Segues.app_ordering.toCategory(this.getScreenData()));
    }

    public OrderHistoryListFragment()
    {
        super(new DrawableHolder(-1), "FOOD_ORDER_HISTORY_LIST");
    }

    @Override
    protected ItemFactory getItemStore()
    {
        return itemStore;
    }

    private void renderHistory(ApiResponse<ItemList<OrderHistoryEntry>> response)
    {
        // A failed response or one without data leaves the current rows in place and triggers no
        // retry.
        if (response.isSuccessful() && response.getData() != null)
        {
            ItemList<OrderHistoryEntry> list = response.getData();

            SectionBuilder builder = new SectionBuilder(this, itemStore);
            builder.begin();
            for (OrderHistoryEntry entry : list.getItems())
            {
                builder.add(new OrderHistoryItemViewModel(entry));
            }

            // Zero entries show the empty state; the rows are committed afterwards either way.
            emptyState.updateForState(list.getItems().size() == 0, getCategory(), null, null, getCategoryName());
            builder.commit();
        }
    }

    public static OrderHistoryListFragment newInstance(String screen)
    {
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();
        fragment.setArguments(ItemFragment.createArguments(null, screen));
        return fragment;
    }

    @Override
    public void loadData()
    {
        this.startRefreshing();

        // The refresh indicator is stopped in the callback after rendering, whatever the response
        // was.
        OrderingConfig.Hub.getHistory().then(response ->
        {
            renderHistory(response);
            this.stopRefreshing();
        });
    }

    @Override
    public String getScreenName()
    {
        return "FOOD_ORDER_HISTORY_LIST";
    }
}
