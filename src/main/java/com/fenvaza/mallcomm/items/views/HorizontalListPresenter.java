/*
 * ListPresenter variant that lays items out in one horizontal, non-reversed row. The base
 * constructor calls createLayoutManager, so this override is in place before the adapter is
 * attached; CarouselView builds it through its createPresenter override.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.List;

public class HorizontalListPresenter extends ListPresenter {
    public HorizontalListPresenter(Context context, LifecycleOwner owner, RecyclerView list, ItemFactory factory, List<ListEntry> items) {
        super(context, owner, list, factory, items);
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }
}
