package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowNewsItem;

/**
 * Binding of R.layout.item_stream_row_news, as the data-binding compiler would generate it: a news row.
 */
public class ItemStreamRowNewsBinding extends FavouriteRowBinding.StreamRow<StreamRowNewsItem> {
  public ItemStreamRowNewsBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowNewsItem.class);
  }
}
