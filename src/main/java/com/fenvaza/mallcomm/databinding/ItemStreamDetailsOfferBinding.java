/*
 * Fills an offer detail row with its label and, in a second view, the end text inserted into a
 * formatted string resource.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsOfferItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_offer, as the data-binding compiler would generate it: the offer's label and end date.
 */
public class ItemStreamDetailsOfferBinding extends FavouriteRowBinding<StreamDetailsOfferItem> {
  public final TextView detailsLabel;
  public final TextView detailsInfo;

  public ItemStreamDetailsOfferBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsOfferItem.class);
    detailsLabel = root.findViewById(R.id.details_label);
    detailsInfo = root.findViewById(R.id.details_info);
  }

  @Override
  protected void bind(StreamDetailsOfferItem model) {
    RowBindings.text(detailsLabel, model.getLabel());
    String ends = model.getEndsText();
    // For an empty end text the view gets null, not a sentence with a blank value. getEndsText
    // must not return null, since isEmpty runs on it.
    RowBindings.text(detailsInfo, ends.isEmpty() ? null : getRoot().getContext().getString(R.string.lists_offer_ends, ends));
  }
}
