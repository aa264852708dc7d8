/*
 * Shows a NoResultsRow in the person selection list. bind writes no text and only makes the whole
 * row call the item's onClick when tapped.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.NoResultsRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection_no_results: variable "item" (BR.item) is the NoResultsRow. */
public class ItemAwardsPersonSelectionNoResultsBinding extends ItemBinding<NoResultsRow> {
  public final TextView text;

  public ItemAwardsPersonSelectionNoResultsBinding(DataBindingComponent component, View root) {
    super(component, root, NoResultsRow.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(NoResultsRow item) {
    // The root, not the text view, takes the listener, so any tap on the row counts.
    getRoot().setOnClickListener(item::onClick);
  }
}
