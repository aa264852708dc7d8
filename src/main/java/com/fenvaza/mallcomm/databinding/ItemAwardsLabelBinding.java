/*
 * Shows an ActionRow as up to three stacked texts: text, subtext and hint. A tap on the row calls
 * the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ActionRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_label: variable "item" (BR.item) is the ActionRow. */
public class ItemAwardsLabelBinding extends ItemBinding<ActionRow> {
  public final TextView text;
  public final TextView subtext;
  public final TextView hint;

  public ItemAwardsLabelBinding(DataBindingComponent component, View root) {
    super(component, root, ActionRow.class);
    this.text = root.findViewById(R.id.awards_text);
    this.subtext = root.findViewById(R.id.awards_subtext);
    this.hint = root.findViewById(R.id.awards_hint);
  }

  @Override
  protected void bind(ActionRow item) {
    setText(text, item.getText());
    setText(subtext, item.getSubtext());
    setText(hint, item.getHint());
    // Visibility comes from the item's own has-flags, not from the strings written above. A line
    // can therefore be filled but hidden, or shown while empty, depending on what those flags
    // return.
    setVisible(text, item.hasText());
    setVisible(subtext, item.hasSubtext());
    setVisible(hint, item.hasHint());
    getRoot().setOnClickListener(item::onClick);
  }
}
