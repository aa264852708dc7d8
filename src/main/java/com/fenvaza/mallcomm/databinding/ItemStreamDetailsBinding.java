/*
 * Binds the head of an item's details screen from the item's wrapped model: the title, the
 * subtitle read through observe, the star, the body text and a share button. The body is handed to
 * this row only when ItemDetailsFragment.isRichBody returns false; otherwise null is passed in its
 * place.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details, as the data-binding compiler would generate it: the head of an item's details: title, subtitle, star, body text and share button.
 */
public class ItemStreamDetailsBinding extends FavouriteRowBinding<StreamDetailsItem> {
  public final TextView detailsTitle;
  public final TextView detailsSubtitle;
  public final ImageView detailsStar;
  public final TextView detailsBody;
  public final Button detailsShare;

  public ItemStreamDetailsBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsItem.class);
    detailsTitle = root.findViewById(R.id.details_title);
    detailsSubtitle = root.findViewById(R.id.details_subtitle);
    detailsStar = root.findViewById(R.id.details_star);
    detailsBody = root.findViewById(R.id.details_body);
    detailsShare = root.findViewById(R.id.details_share);
  }

  @Override
  protected void bind(StreamDetailsItem model) {
    RowBindings.text(detailsTitle, model.model.getDecoratedTitle());
    RowBindings.text(detailsSubtitle, observe(model.model.subtitleLive));
    // The star is bound from the wrapped model, not from the StreamDetailsItem itself.
    bindStar(detailsStar, model.model);
    // getBodyHtml is called twice, once for the test and once for the text.
    RowBindings.html(detailsBody, com.fenvaza.mallcomm.items.lists.ItemDetailsFragment.isRichBody(model.model.getBodyHtml()) ? null : model.model.getBodyHtml());
    // Sharing goes through the StreamDetailsItem, while the texts come from its model field.
    detailsShare.setOnClickListener(v -> model.share());
  }
}
