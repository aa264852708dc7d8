package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.selection.ListItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_filter_button, as the data-binding compiler would generate it: a button row of the filter menu (show all).
 */
public class ItemFilterButtonBinding extends FavouriteRowBinding<ListItem> {
  public final TextView filterLabel;

  public ItemFilterButtonBinding(DataBindingComponent component, View root) {
    super(component, root, ListItem.class);
    filterLabel = root.findViewById(R.id.filter_label);
  }

  @Override
  protected void bind(ListItem model) {
    RowBindings.text(filterLabel, model.getLabel());
    getRoot().setOnClickListener(v -> model.notifyClick());
  }
}
