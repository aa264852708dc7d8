/*
 * Shows an AwardRecipientItem as a row under a received award type, with a number, a name and a
 * description. A tap anywhere on the row calls the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardRecipientItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_received_award_type_row: variable "item" (BR.item) is the AwardRecipientItem. */
public class ItemAwardsReceivedAwardTypeRowBinding extends ItemBinding<AwardRecipientItem> {
  public final TextView number;
  public final TextView name;
  public final TextView description;

  public ItemAwardsReceivedAwardTypeRowBinding(DataBindingComponent component, View root) {
    super(component, root, AwardRecipientItem.class);
    this.number = root.findViewById(R.id.awards_number);
    this.name = root.findViewById(R.id.awards_name);
    this.description = root.findViewById(R.id.awards_description);
  }

  @Override
  protected void bind(AwardRecipientItem item) {
    setText(number, item.getNumber());
    setText(name, item.getName());
    setText(description, item.getDescription());
    // Unlike the matching type header, which has no click, this row's root takes a listener that
    // each bind replaces.
    getRoot().setOnClickListener(item::onClick);
  }
}
