package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.selection.ToggleListItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_filter_header, as the data-binding compiler would generate it: the refine toggle of the filter menu, with its open or closed mark.
 */
public class ItemFilterHeaderBinding extends FavouriteRowBinding<ToggleListItem> {
  public final TextView filterLabel;
  public final TextView filterState;

  public ItemFilterHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, ToggleListItem.class);
    filterLabel = root.findViewById(R.id.filter_label);
    filterState = root.findViewById(R.id.filter_state);
  }

  @Override
  protected void bind(ToggleListItem model) {
    RowBindings.text(filterLabel, model.getLabel());
    boolean checked = RowBindings.isTrue(observe(model.getChecked()));
    filterState.setText(checked ? "\u2212" : "+");
    getRoot().setActivated(checked);
    getRoot().setOnClickListener(v -> model.notifyClick());
  }
}
