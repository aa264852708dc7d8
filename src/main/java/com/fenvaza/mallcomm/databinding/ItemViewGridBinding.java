package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.GridData;
import com.fenvaza.mallcomm.items.views.GridView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_grid, as the data-binding compiler would generate it: a grid of rows inside the list.
 */
public class ItemViewGridBinding extends FavouriteRowBinding<GridData> {
  public final GridView gridView;

  public ItemViewGridBinding(DataBindingComponent component, View root) {
    super(component, root, GridData.class);
    gridView = root.findViewById(R.id.grid_view);
  }

  @Override
  protected void bind(GridData model) {
    gridView.setFactory(factory);
    gridView.setLifecycleOwner(owner);
    gridView.setData(model);
  }
}
