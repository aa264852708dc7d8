/*
 * Puts the NoteItem's text into the title row's one view. A null text becomes an empty string, and
 * bind runs only once a non-null item is set.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.NoteItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_title: variable "item" (BR.item) is the NoteItem. */
public class ItemAwardsTitleBinding extends ItemBinding<NoteItem> {
  public final TextView text;

  public ItemAwardsTitleBinding(DataBindingComponent component, View root) {
    super(component, root, NoteItem.class);
    // The same R.id.awards_text is used by the other awards rows, and each binding resolves it
    // against its own root.
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(NoteItem item) {
    setText(text, item.getText());
  }
}
