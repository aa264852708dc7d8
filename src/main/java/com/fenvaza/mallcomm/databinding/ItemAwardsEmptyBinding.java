/*
 * Shows an EmptyTrayRow. bind sets no text and only makes a tap anywhere on the row call the
 * item's onClick, so the text view keeps what it already shows.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.EmptyTrayRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_empty: variable "item" (BR.item) is the EmptyTrayRow. */
public class ItemAwardsEmptyBinding extends ItemBinding<EmptyTrayRow> {
  public final TextView text;

  public ItemAwardsEmptyBinding(DataBindingComponent component, View root) {
    super(component, root, EmptyTrayRow.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(EmptyTrayRow item) {
    // The listener is set on the root rather than on the text, so the whole row responds to a tap.
    getRoot().setOnClickListener(item::onClick);
  }
}
