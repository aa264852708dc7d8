/*
 * Sets up a RecyclerView with a linear layout manager and a DiffItemAdapter built from the item
 * factory, then submits the first entries. setItems later passes replacement lists to the same
 * adapter for diffing.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.itemlist.DiffItemAdapter;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.List;

public class ListPresenter {
    protected LinearLayoutManager layoutManager;
    protected DiffItemAdapter adapter;

    public ListPresenter(Context context, LifecycleOwner owner, RecyclerView list, ItemFactory factory, List<ListEntry> items) {
        // createLayoutManager is called during construction, so a subclass override runs before
        // that subclass's own fields are initialized.
        this.layoutManager = createLayoutManager(context);
        this.adapter = new DiffItemAdapter(context, owner, factory);

        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(false);
        list.setAdapter(adapter);

        factory.attach(context, list, adapter);

        adapter.submitList(items);
    }

    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setItems(List<ListEntry> entries) {
        adapter.submitList(entries);
    }
}
