/*
 * Binds an attached document row: the file name goes into a text view, and a tap on the button
 * calls open on the document item.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsDocumentItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_document, as the data-binding compiler would generate it: the attached document; a tap opens it.
 */
public class ItemStreamDetailsDocumentBinding extends FavouriteRowBinding<StreamDetailsDocumentItem> {
  public final Button detailsDocument;
  public final TextView detailsFileName;

  public ItemStreamDetailsDocumentBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsDocumentItem.class);
    detailsDocument = root.findViewById(R.id.details_document);
    detailsFileName = root.findViewById(R.id.details_file_name);
  }

  @Override
  protected void bind(StreamDetailsDocumentItem model) {
    // The name is set on every bind and the listener is replaced each time, so a reused row opens
    // only the document it now shows.
    RowBindings.text(detailsFileName, model.getFileName());
    detailsDocument.setOnClickListener(v -> model.open());
  }
}
