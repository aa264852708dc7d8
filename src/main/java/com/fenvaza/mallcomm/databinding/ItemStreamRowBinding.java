package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowItem;

/**
 * Binding of R.layout.item_stream_row, as the data-binding compiler would generate it: a plain item row.
 */
public class ItemStreamRowBinding extends FavouriteRowBinding.StreamRow<StreamRowItem> {
  public ItemStreamRowBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowItem.class);
  }
}
