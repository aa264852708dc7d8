package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.selection.SelectableItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_filter_toggle, as the data-binding compiler would generate it: a topic of the filter menu, marked while selected; a tap toggles it.
 */
public class ItemFilterToggleBinding extends FavouriteRowBinding<SelectableItem> {
  public final TextView filterLabel;
  public final TextView filterCheck;

  public ItemFilterToggleBinding(DataBindingComponent component, View root) {
    super(component, root, SelectableItem.class);
    filterLabel = root.findViewById(R.id.filter_label);
    filterCheck = root.findViewById(R.id.filter_check);
  }

  @Override
  protected void bind(SelectableItem model) {
    RowBindings.text(filterLabel, model.getLabel());
    boolean selected = RowBindings.isTrue(observe(model.getSelectedState()));
    getRoot().setSelected(selected);
    setVisible(filterCheck, selected);
    getRoot().setOnClickListener(v -> model.notifyClick());
  }
}
