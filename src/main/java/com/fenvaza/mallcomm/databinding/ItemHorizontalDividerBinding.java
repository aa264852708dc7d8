package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.SpacingItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_horizontal_divider, as the data-binding compiler would generate it: a divider line: its thickness, side margins and colour from the model.
 */
public class ItemHorizontalDividerBinding extends FavouriteRowBinding<SpacingItem> {
  public final View divider;

  public ItemHorizontalDividerBinding(DataBindingComponent component, View root) {
    super(component, root, SpacingItem.class);
    divider = root.findViewById(R.id.divider);
  }

  @Override
  protected void bind(SpacingItem model) {
    RowBindings.height(divider, Math.max(1, model.getWidthPx()));
    com.fenvaza.mallcomm.items.views.SpacingItem.setHorizontalMargin(divider, model.getHeightPx());
    divider.setBackgroundColor(model.getValue());
  }
}
