package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowStandardItem;

/**
 * Binding of R.layout.item_stream_row_standard, as the data-binding compiler would generate it: a content row of a feed.
 */
public class ItemStreamRowStandardBinding extends FavouriteRowBinding.StreamRow<StreamRowStandardItem> {
  public ItemStreamRowStandardBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowStandardItem.class);
  }
}
