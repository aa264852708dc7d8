/*
 * Adapter whose list lives in an AsyncListDiffer. submitList hands a new list to the differ, which
 * works out the changes and updates this adapter, while getItemCount, getItem, getItems and
 * collectItems all read the differ's current list. Holders come from the base adapter and are
 * stretched to match their parent when full width is set.
 */
package com.fenvaza.mallcomm.itemlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvaza.mallcomm.common.Collectable;
import com.fenvaza.mallcomm.common.Collector;

import java.util.List;

/**
 * DiffUtil enabled list adapter.
 */
public class DiffItemAdapter extends ItemAdapter implements Collectable<ListEntry> {

  private static final DiffUtil.ItemCallback<ListEntry> diffCallback = new DiffUtil.ItemCallback<ListEntry>() {
    @Override
    public boolean areContentsTheSame(ListEntry oldItem, ListEntry newItem) {
      return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(ListEntry oldItem,
        ListEntry newItem) {
      // Two entries count as the same item only when their ids match and both have a nonzero model
      // id, so entries without a model id are never matched and are treated as removed and
      // reinserted.
      return oldItem.getId() == newItem.getId()
          && oldItem.getModelId() != 0
          && newItem.getModelId() != 0;
    }
  };

  private AsyncListDiffer<ListEntry> differ;
  private boolean fullWidth = false;

  /**
   * Constructor
   */
  public DiffItemAdapter(Context context, androidx.lifecycle.LifecycleOwner owner, ItemFactory factory) {
    super(context, owner, factory);
    this.differ = new AsyncListDiffer<>(this, diffCallback);
  }

  @Override
  public int getItemCount() {
    return differ.getCurrentList().size();
  }

  @Override
  public ListEntry getItem(int position) {
    return differ.getCurrentList().get(position);
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
    // The flag is read only when a holder is created, so changing it does not resize holders that
    // already exist.
    if (fullWidth) {
      holder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    return holder;
  }

  /**
   * Copy all items from the differ to a collector.
   */
  @Override
  public void collectItems(final Collector<ListEntry> out) {
    for (ListEntry e: differ.getCurrentList()) {
      out.add(e);
    }
  }

  /**
   * Retrieve the current list.
   */
  public List<ListEntry> getItems() {
    return this.differ.getCurrentList();
  }

  public void setFullWidth(Boolean fullWidth) {
    this.fullWidth = fullWidth;
  }

  /**
   * Pass a new list to the adapter.
   */
  public void submitList(List<ListEntry> newList) {
    this.differ.submitList(newList);
  }
}
