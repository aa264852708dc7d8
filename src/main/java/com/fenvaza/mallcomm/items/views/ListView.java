/*
 * RecyclerView that shows arbitrary data as a list once data, an item factory and a lifecycle
 * owner are all set, in any order. Each setter calls refresh, which maps each data object through
 * the factory and skips nulls. It then either builds the presenter through the overridable
 * createPresenter or gives it the new entries.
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

public class ListView extends RecyclerView {
    /**
     * These fields are protected so subclasses such as CarouselView can assign data directly and
     * then call refresh.
     */
    protected Collection<?> data;
    protected ItemFactory factory;
    protected LifecycleOwner lifecycleOwner;
    protected ListPresenter presenter;

    public ListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(Object data) {
        if (data instanceof Collection) {
            this.data = (Collection<Object>)data;
        }
        else if (data != null) {
            // A single object becomes a one-element list; null clears the data.
            this.data = Collections.singletonList(data);
        }
        else this.data = null;

        refresh();
    }

    public void setFactory(ItemFactory factory) {
        // Once a factory is stored, later calls are ignored; setLifecycleOwner keeps its first
        // non-null owner the same way.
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

    protected ListPresenter createPresenter(List<ListEntry> entries) {
        return new ListPresenter(getContext(), lifecycleOwner, this, factory, entries);
    }

    public void refresh() {
        if (data != null && factory != null && lifecycleOwner != null) {
            List<ListEntry> entries = new ArrayList<>();

            for (Object item : data) {
                ListEntry entry = factory.toItem(item);
                if (entry != null) entries.add(entry);
            }

            if (presenter == null) {
                presenter = createPresenter(entries);
            }else {
                presenter.setItems(entries);
            }
        }
        else if (presenter != null) {
            // If data is lost after setup, the list is emptied but the presenter is kept for
            // reuse.
            presenter.setItems(Collections.emptyList());
        }
    }
}
