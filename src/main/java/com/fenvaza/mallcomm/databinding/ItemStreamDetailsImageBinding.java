/*
 * Shows a detail item's picture: RowBindings.image is given the URL, then the scale type comes
 * from the model the item wraps.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsImageItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_stream_details_image, as the data-binding compiler would generate it: the item's picture.
 */
public class ItemStreamDetailsImageBinding extends FavouriteRowBinding<StreamDetailsImageItem> {
  public final ImageView detailsImage;

  public ItemStreamDetailsImageBinding(DataBindingComponent component, View root) {
    super(component, root, StreamDetailsImageItem.class);
    detailsImage = root.findViewById(R.id.details_image);
  }

  @Override
  protected void bind(StreamDetailsImageItem model) {
    RowBindings.image(detailsImage, model.getImageUrl());
    // The scale type is set on every bind, so a rebound view never keeps the previous model's
    // scale type.
    detailsImage.setScaleType(model.model.getScaleType());
  }
}
