package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowLinkedItem;

/**
 * Binding of R.layout.item_stream_row_linked, as the data-binding compiler would generate it: a link row: a tap opens the linked page.
 */
public class ItemStreamRowLinkedBinding extends FavouriteRowBinding.StreamRow<StreamRowLinkedItem> {
  public ItemStreamRowLinkedBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowLinkedItem.class);
  }

  @Override
  protected void bind(StreamRowLinkedItem model) {
    bindStreamRow(model, model.getLink());
    getRoot().setOnClickListener(v -> model.openLink());
  }
}
