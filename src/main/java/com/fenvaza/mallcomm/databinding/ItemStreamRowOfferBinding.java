package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowOfferItem;

/**
 * Binding of R.layout.item_stream_row_offer, as the data-binding compiler would generate it: an offer card (image, title, featured label).
 */
public class ItemStreamRowOfferBinding extends FavouriteRowBinding.StreamRow<StreamRowOfferItem> {
  public ItemStreamRowOfferBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowOfferItem.class);
  }
}
