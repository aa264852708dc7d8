package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_unknown, as the data-binding compiler would generate it: a row whose model has no layout of its own.
 */
public class ItemViewUnknownBinding extends FavouriteRowBinding<Object> {
  public final TextView unknownText;

  public ItemViewUnknownBinding(DataBindingComponent component, View root) {
    super(component, root, Object.class);
    unknownText = root.findViewById(R.id.unknown_text);
  }

  @Override
  protected void bind(Object model) {
    unknownText.setText(R.string.lists_unknown_row);
  }
}
