/*
 * Sets up a RecyclerView as a fixed-column grid: a GridLayoutManager with the given column count
 * and a DiffItemAdapter built from the item factory, then submits the first entries. Later
 * setItems calls hand new lists to the same adapter for diffing.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.itemlist.DiffItemAdapter;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.List;

public class GridPresenter {
    private DiffItemAdapter adapter;
    private GridLayoutManager layoutManager;

    public GridPresenter(Context context, LifecycleOwner owner, RecyclerView list, int columns, ItemFactory factory, List<ListEntry> items) {
        this.layoutManager = new GridLayoutManager(context, columns);
        this.adapter = new DiffItemAdapter(context, owner, factory);

        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(false);
        list.setAdapter(adapter);

        // The factory is attached after the adapter is set on the list and before the first list
        // is submitted.
        factory.attach(context, list, adapter);

        adapter.submitList(items);
    }

    public void setItems(List<ListEntry> entries) {
        adapter.submitList(entries);
    }
}
