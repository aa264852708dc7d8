/*
 * Shows an AwardSummaryItem as a received-award row. The row has the avatar, the date text, the
 * giver's name and the award's name. A tap anywhere on the row calls the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardSummaryItem;
import com.fenvaza.mallcomm.views.AvatarView;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_received_award_row: variable "item" (BR.item) is the AwardSummaryItem. */
public class ItemAwardsReceivedAwardRowBinding extends ItemBinding<AwardSummaryItem> {
  public final AvatarView avatar;
  public final TextView date;
  public final TextView giverName;
  public final TextView awardName;

  public ItemAwardsReceivedAwardRowBinding(DataBindingComponent component, View root) {
    super(component, root, AwardSummaryItem.class);
    this.avatar = root.findViewById(R.id.awards_avatar);
    this.date = root.findViewById(R.id.awards_date);
    this.giverName = root.findViewById(R.id.awards_giver_name);
    this.awardName = root.findViewById(R.id.awards_award_name);
  }

  @Override
  protected void bind(AwardSummaryItem item) {
    // The avatar takes the item's avatar data through AvatarView's own setter rather than setText,
    // since it is not a text view.
    avatar.setAvatarData(item.getAvatar());
    setText(date, item.getDateText());
    setText(giverName, item.getGiverName());
    setText(awardName, item.getAwardName());
    // The root takes the listener, so the whole row is tappable. Each bind replaces any listener
    // left from a previous item.
    getRoot().setOnClickListener(item::onClick);
  }
}
