/*
 * Shows a TextRow as an information bar with a title and a subtitle. Both are always written and
 * neither is hidden, and nothing reacts to taps.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.TextRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_information_bar: variable "item" (BR.item) is the TextRow. */
public class ItemAwardsInformationBarBinding extends ItemBinding<TextRow> {
  public final TextView title;
  public final TextView subtitle;

  public ItemAwardsInformationBarBinding(DataBindingComponent component, View root) {
    super(component, root, TextRow.class);
    this.title = root.findViewById(R.id.awards_title);
    this.subtitle = root.findViewById(R.id.awards_subtitle);
  }

  @Override
  protected void bind(TextRow item) {
    // Both lines are written whatever their values, so any hiding of an empty subtitle is left to
    // the layout.
    setText(title, item.getTitle());
    setText(subtitle, item.getSubtitle());
  }
}
