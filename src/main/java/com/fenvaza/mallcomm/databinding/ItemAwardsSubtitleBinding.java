/*
 * Writes the LabelItem's text into the subtitle row's single text view.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.LabelItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_subtitle: variable "item" (BR.item) is the LabelItem. */
public class ItemAwardsSubtitleBinding extends ItemBinding<LabelItem> {
  public final TextView text;

  public ItemAwardsSubtitleBinding(DataBindingComponent component, View root) {
    super(component, root, LabelItem.class);
    // The id is resolved once, so a view swapped into the layout later is not seen. If the id is
    // missing, the field stays null and setText ignores it.
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(LabelItem item) {
    setText(text, item.getText());
  }
}
