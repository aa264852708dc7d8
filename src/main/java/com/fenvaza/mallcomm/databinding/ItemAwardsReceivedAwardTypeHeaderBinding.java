/*
 * Shows an AwardSubItem as the header of a received award type, with three texts: number, name and
 * description. Each bind rewrites all three, and the header has no click handling.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardSubItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_received_award_type_header: variable "item" (BR.item) is the AwardSubItem. */
public class ItemAwardsReceivedAwardTypeHeaderBinding extends ItemBinding<AwardSubItem> {
  public final TextView number;
  public final TextView name;
  public final TextView description;

  public ItemAwardsReceivedAwardTypeHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, AwardSubItem.class);
    this.number = root.findViewById(R.id.awards_number);
    this.name = root.findViewById(R.id.awards_name);
    this.description = root.findViewById(R.id.awards_description);
  }

  @Override
  protected void bind(AwardSubItem item) {
    // The number goes through the same setText helper as the other fields, so it is written with
    // whatever value and type getNumber returns.
    setText(number, item.getNumber());
    setText(name, item.getName());
    setText(description, item.getDescription());
  }
}
