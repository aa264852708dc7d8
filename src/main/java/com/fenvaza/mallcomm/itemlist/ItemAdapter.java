/*
 * Base RecyclerView adapter that maps each position to a ListEntry through getItem and uses the
 * entry type as the view type. It asks the item factory for a holder of that type, then lets the
 * holder bind itself with the adapter, the position and the entry. Subclasses supply item storage
 * and collection.
 */
package com.fenvaza.mallcomm.itemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.common.Collectable;
import com.fenvaza.mallcomm.common.Collector;

/**
 * An adapter for list items.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> implements Collectable<ListEntry> {

  protected final LayoutInflater inflater;
  protected final ItemFactory bindingFactory;
  protected final androidx.lifecycle.LifecycleOwner lifecycleOwner;

  public ItemAdapter(Context context, androidx.lifecycle.LifecycleOwner lifecycleOwner, ItemFactory modelFactory) {
    this.inflater = LayoutInflater.from(context);
    this.bindingFactory = modelFactory;
    this.lifecycleOwner = lifecycleOwner;
  }

  public abstract ListEntry getItem(int position);

  /**
   * Retrieve the item ID.
   * Entries without a model id fall back to the default item ID.
   */
  @Override
  public long getItemId(int position) {
    ListEntry e = getItem(position);
    // An entry with model id 0 gets the base adapter's id, RecyclerView.NO_ID unless overridden.
    // Any other entry uses its id that combines type and model id.
    return e.getModelId() == 0 ? super.getItemId(position) : e.getId();
  }

  /**
   * Retrieve the view type, which is the entry type.
   */
  @Override
  public int getItemViewType(int position) {
    return getItem(position).getType();
  }

  public ItemFactory getBindingFactory() {
    return this.bindingFactory;
  }

  public LayoutInflater getInflater() {
    return this.inflater;
  }

  public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
    return this.lifecycleOwner;
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    holder.bind(this, position, getItem(position));
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view type here is the entry type, so the factory must handle every entry type that
    // reaches this adapter.
    return this.bindingFactory.createViewHolder(this.inflater, parent, viewType);
  }

  @Override
  public abstract void collectItems(final Collector<ListEntry> items);
}
