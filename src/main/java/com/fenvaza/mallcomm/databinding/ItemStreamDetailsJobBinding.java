/*
 * Fills a job detail row: the employer name goes straight into one text view, and the closing text
 * goes into a second through a formatted string resource.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsJobItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_job, as the data-binding compiler would generate it: the employer and closing date of a job.
 */
public class ItemStreamDetailsJobBinding extends FavouriteRowBinding<StreamDetailsJobItem> {
  public final TextView detailsEmployer;
  public final TextView detailsClosing;

  public ItemStreamDetailsJobBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsJobItem.class);
    detailsEmployer = root.findViewById(R.id.details_employer);
    detailsClosing = root.findViewById(R.id.details_closing);
  }

  @Override
  protected void bind(StreamDetailsJobItem model) {
    RowBindings.text(detailsEmployer, model.getEmployer());
    String closes = model.getClosingText();
    // Empty closing text yields null, so no closing sentence is built around a blank value.
    // getClosingText must not return null, as isEmpty is called on it.
    RowBindings.text(detailsClosing, closes.isEmpty() ? null : getRoot().getContext().getString(R.string.lists_job_closes, closes));
  }
}
