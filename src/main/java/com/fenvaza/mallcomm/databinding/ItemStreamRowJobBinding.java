package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowJobItem;

/**
 * Binding of R.layout.item_stream_row_job, as the data-binding compiler would generate it: a job vacancy row.
 */
public class ItemStreamRowJobBinding extends FavouriteRowBinding.StreamRow<StreamRowJobItem> {
  public ItemStreamRowJobBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowJobItem.class);
  }
}
