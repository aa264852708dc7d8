package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamRowLinkedItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_row_linked, as the data-binding compiler would generate it: a link row: a tap opens the linked page.
 */
public class ItemStreamRowLinkedBinding extends FavouriteRowBinding<StreamRowLinkedItem> {
  public final ImageView rowImage;
  public final View rowUnread;
  public final TextView rowCategory;
  public final TextView rowTitle;
  public final TextView rowSubtitle;
  public final TextView rowExtra;
  public final TextView rowLabel;
  public final ImageView rowStar;

  public ItemStreamRowLinkedBinding(DataBindingComponent component, View root) {
    super(component, root, StreamRowLinkedItem.class);
    rowImage = root.findViewById(R.id.row_image);
    rowUnread = root.findViewById(R.id.row_unread);
    rowCategory = root.findViewById(R.id.row_category);
    rowTitle = root.findViewById(R.id.row_title);
    rowSubtitle = root.findViewById(R.id.row_subtitle);
    rowExtra = root.findViewById(R.id.row_extra);
    rowLabel = root.findViewById(R.id.row_label);
    rowStar = root.findViewById(R.id.row_star);
  }

  @Override
  protected void bind(StreamRowLinkedItem model) {
    bindStreamRow(model, rowImage, rowUnread, rowCategory, rowTitle, rowSubtitle, rowExtra, rowLabel, rowStar, model.getLink());
    getRoot().setOnClickListener(v -> model.openLink());
  }
}
