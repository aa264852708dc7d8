/*
 * Shows a CantFindRow in the person selection list. bind writes no text and only makes the whole
 * row call the item's onClick when tapped.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.CantFindRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection_cant_find: variable "item" (BR.item) is the CantFindRow. */
public class ItemAwardsPersonSelectionCantFindBinding extends ItemBinding<CantFindRow> {
  public final TextView text;

  public ItemAwardsPersonSelectionCantFindBinding(DataBindingComponent component, View root) {
    super(component, root, CantFindRow.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(CantFindRow item) {
    // Text is not set here, so the text view keeps whatever it already shows.
    getRoot().setOnClickListener(item::onClick);
  }
}
