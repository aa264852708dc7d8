package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.LabeledItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_label_plain, as the data-binding compiler would generate it: a plain label row.
 */
public class ItemViewLabelPlainBinding extends FavouriteRowBinding<LabeledItem> {
  public final TextView labelText;

  public ItemViewLabelPlainBinding(DataBindingComponent component, View root) {
    super(component, root, LabeledItem.class);
    labelText = root.findViewById(R.id.label_text);
  }

  @Override
  protected void bind(LabeledItem model) {
    RowBindings.text(labelText, model.getLabel());
  }
}
