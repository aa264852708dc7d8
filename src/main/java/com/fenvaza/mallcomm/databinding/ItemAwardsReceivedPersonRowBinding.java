/*
 * Shows an AwardSenderItem as a person row with an avatar, a name and a label. A tap anywhere on
 * the row calls the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardSenderItem;
import com.fenvaza.mallcomm.views.AvatarView;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_received_person_row: variable "item" (BR.item) is the AwardSenderItem. */
public class ItemAwardsReceivedPersonRowBinding extends ItemBinding<AwardSenderItem> {
  public final AvatarView avatar;
  public final TextView name;
  public final TextView label;

  public ItemAwardsReceivedPersonRowBinding(DataBindingComponent component, View root) {
    super(component, root, AwardSenderItem.class);
    this.avatar = root.findViewById(R.id.awards_avatar);
    this.name = root.findViewById(R.id.awards_name);
    this.label = root.findViewById(R.id.awards_label);
  }

  @Override
  protected void bind(AwardSenderItem item) {
    // The avatar view takes the item's avatar data directly, not through the text helper.
    avatar.setAvatarData(item.getAvatar());
    setText(name, item.getName());
    setText(label, item.getLabel());
    // Setting the listener on the root makes the whole row the tap target and replaces any earlier
    // item's handler.
    getRoot().setOnClickListener(item::onClick);
  }
}
