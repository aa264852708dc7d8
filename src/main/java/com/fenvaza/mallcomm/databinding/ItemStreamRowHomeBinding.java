package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowHomeItem;

/**
 * Binding of R.layout.item_stream_row_home, as the data-binding compiler would generate it: a home list row, with the name of the item's category.
 */
public class ItemStreamRowHomeBinding extends FavouriteRowBinding.StreamRow<StreamRowHomeItem> {
  public ItemStreamRowHomeBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowHomeItem.class);
  }

  @Override
  protected void bind(StreamRowHomeItem model) {
    bindStreamRow(model, null);
    RowBindings.text(rowCategory, model.item.categoryName);
  }
}
