/*
 * RecyclerView that shows a collection as a grid once it has data, an item factory and a lifecycle
 * owner. Each setter calls refresh, which turns each data object into a ListEntry through the
 * factory and drops nulls. It then either creates the GridPresenter on the first success or hands
 * it the new list.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GridView extends RecyclerView {
    private Collection<?> data;

    private GridSpec spec = new GridSpec(0,3);
    private ItemFactory factory;

    private LifecycleOwner lifecycleOwner;
    GridPresenter presenter;

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setData(Object data) {
        if (data instanceof GridData) {
            GridData grid = (GridData)data;
            // The spec is read only when the presenter is first created, so a column count in
            // later GridData does not change the layout.
            this.spec = grid.spec;
            this.data = grid.items;
        }
        else if (data instanceof Collection) {
            this.data = (Collection<Object>)data;
        }
        else if (data != null) {
            // A single non-collection object is shown as a one-element grid; null clears the data.
            this.data = Collections.singletonList(data);
        }
        else this.data = null;

        refresh();
    }

    public void setFactory(ItemFactory factory) {
        // Once a factory is stored, later calls are ignored; the lifecycle owner setter works the
        // same way.
        if (this.factory == null) {
            this.factory = factory;
            refresh();
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == null) {
            this.lifecycleOwner = lifecycleOwner;
            refresh();
        }
    }

    public void refresh() {
        if (data != null && factory != null && lifecycleOwner != null) {
            List<ListEntry> entries = new ArrayList<>();

            for (Object item : data) {
                ListEntry entry = factory.toItem(item);
                if (entry != null) entries.add(entry);
            }

            if (presenter == null) {
                presenter = new GridPresenter(getContext(), lifecycleOwner, this, spec.getColumns(), factory, entries);
            }
            else {
                presenter.setItems(entries);
            }
        }
        else if (presenter != null) {
            // If an input is missing after a presenter exists, the grid is emptied but the
            // presenter is kept.
            presenter.setItems(Collections.emptyList());
        }
    }

}
