package com.fenvaza.mallcomm.itemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A factory class that can convert objects into view holders.
 */
public abstract class ItemFactory {

  public ItemFactory() {
  }

  /**
   * Create a view holder suitable for an item.
   */
  public abstract ItemViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType);

  /**
   * Convert an object into a list entry.
   */
  public abstract ListEntry toItem(Object source);

  /**
   * Receives the list's RecyclerView and adapter; what gets set up on them is left to each
   * factory.
   */
  public abstract void attach(Context context, RecyclerView recyclerView, ItemAdapter adapter);
}
