package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowEventItem;

/**
 * Binding of R.layout.item_stream_row_event, as the data-binding compiler would generate it: an event card, with the event's start.
 */
public class ItemStreamRowEventBinding extends FavouriteRowBinding.StreamRow<StreamRowEventItem> {
  public ItemStreamRowEventBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowEventItem.class);
  }

  @Override
  protected void bind(StreamRowEventItem model) {
    bindStreamRow(model, model.getStartText());
  }
}
