package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_footer_spacer, as the data-binding compiler would generate it: empty space as tall as the footer of the screen, so the last rows can scroll clear of it.
 */
public class ItemFooterSpacerBinding extends FavouriteRowBinding<LayoutHeightObserver> {
  public final View spacer;

  public ItemFooterSpacerBinding(DataBindingComponent component, View root) {
    super(component, root, LayoutHeightObserver.class);
    spacer = root.findViewById(R.id.spacer);
  }

  @Override
  protected void bind(LayoutHeightObserver model) {
    Integer height = observe(model.getHeightData());
    RowBindings.height(spacer, height != null ? height : 0);
  }
}
