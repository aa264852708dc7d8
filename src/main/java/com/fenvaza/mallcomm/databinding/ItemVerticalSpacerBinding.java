package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_vertical_spacer, as the data-binding compiler would generate it: vertical space of a fixed size.
 */
public class ItemVerticalSpacerBinding extends FavouriteRowBinding<PixelSize> {
  public final View spacer;

  public ItemVerticalSpacerBinding(DataBindingComponent component, View root) {
    super(component, root, PixelSize.class);
    spacer = root.findViewById(R.id.spacer);
  }

  @Override
  protected void bind(PixelSize model) {
    RowBindings.height(spacer, model.getSizePx());
  }
}
