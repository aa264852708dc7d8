/*
 * Shows a ContentRow's text as the awards profile header. Each bind rewrites the single text view,
 * and there is no click handling.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ContentRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_profile_header: variable "item" (BR.item) is the ContentRow. */
public class ItemAwardsProfileHeaderBinding extends ItemBinding<ContentRow> {
  public final TextView text;

  public ItemAwardsProfileHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, ContentRow.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(ContentRow item) {
    setText(text, item.getText());
  }
}
