/*
 * Shows a news story's category name as given, and its publication text wrapped in a formatted
 * string resource, both through RowBindings.text.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsNewsItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_news, as the data-binding compiler would generate it: the category and publication date of a news story.
 */
public class ItemStreamDetailsNewsBinding extends FavouriteRowBinding<StreamDetailsNewsItem> {
  public final TextView detailsCategory;
  public final TextView detailsPublished;

  /**
   * Views are found once by id; findViewById returns null when the inflated layout lacks that id.
   */
  public ItemStreamDetailsNewsBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsNewsItem.class);
    detailsCategory = root.findViewById(R.id.details_category);
    detailsPublished = root.findViewById(R.id.details_published);
  }

  @Override
  protected void bind(StreamDetailsNewsItem model) {
    RowBindings.text(detailsCategory, model.getCategoryName());
    String published = model.getPublishedText();
    // An empty published text is passed as null instead of a formatted sentence. The text must be
    // non-null for isEmpty to run.
    RowBindings.text(detailsPublished, published.isEmpty() ? null : getRoot().getContext().getString(R.string.lists_published, published));
  }
}
