/*
 * Fills the step-title row from its TextItem. The main and secondary texts go through the shared
 * setters, which write an empty string for null and skip a missing view, and the secondary line
 * collapses when the item has no subtext.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.TextItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_step_title: variable "item" (BR.item) is the TextItem. */
public class ItemAwardsStepTitleBinding extends ItemBinding<TextItem> {
  public final TextView text;
  public final TextView subtext;

  public ItemAwardsStepTitleBinding(DataBindingComponent component, View root) {
    super(component, root, TextItem.class);
    this.text = root.findViewById(R.id.awards_text);
    this.subtext = root.findViewById(R.id.awards_subtext);
  }

  @Override
  protected void bind(TextItem item) {
    setText(text, item.getText());
    setText(subtext, item.getSubtext());
    // The text is written before visibility is set, so a hidden subtext still holds the current
    // value. GONE frees the line's space instead of leaving a blank gap.
    setVisible(subtext, item.hasSubtext());
  }
}
