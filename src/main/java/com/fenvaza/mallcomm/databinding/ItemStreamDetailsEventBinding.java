/*
 * Fills a detail row with an event's start and end; each text is formatted into its own string
 * resource and then passed to RowBindings.text.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsEventItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_event, as the data-binding compiler would generate it: when the event starts and ends.
 */
public class ItemStreamDetailsEventBinding extends FavouriteRowBinding<StreamDetailsEventItem> {
  public final TextView detailsStart;
  public final TextView detailsEnd;

  /**
   * Both views are looked up by id once, here, and reused on every bind.
   */
  public ItemStreamDetailsEventBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsEventItem.class);
    detailsStart = root.findViewById(R.id.details_start);
    detailsEnd = root.findViewById(R.id.details_end);
  }

  @Override
  protected void bind(StreamDetailsEventItem model) {
    String start = model.getStartText();
    String end = model.getEndText();
    // Empty text yields null instead of a formatted sentence with a blank date. Neither text may
    // be null, since isEmpty is called on it.
    RowBindings.text(detailsStart, start.isEmpty() ? null : getRoot().getContext().getString(R.string.lists_event_starts, start));
    RowBindings.text(detailsEnd, end.isEmpty() ? null : getRoot().getContext().getString(R.string.lists_event_ends, end));
  }
}
