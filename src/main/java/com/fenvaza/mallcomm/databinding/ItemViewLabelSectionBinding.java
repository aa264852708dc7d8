/*
 * Puts a section title's label into a single text view via RowBindings.text.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.UpperCaseItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_label_section, as the data-binding compiler would generate it: a section title row.
 */
public class ItemViewLabelSectionBinding extends FavouriteRowBinding<UpperCaseItem> {
  public final TextView labelText;

  /**
   * The label view is found once by id and kept for every later bind.
   */
  public ItemViewLabelSectionBinding(DataBindingComponent component, View root) {
    super(component, root, UpperCaseItem.class);
    labelText = root.findViewById(R.id.label_text);
  }

  @Override
  protected void bind(UpperCaseItem model) {
    // The label is passed on exactly as the model returns it; no case change happens here.
    RowBindings.text(labelText, model.getLabel());
  }
}
