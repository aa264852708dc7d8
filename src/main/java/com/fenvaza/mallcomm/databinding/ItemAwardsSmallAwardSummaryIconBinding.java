/*
 * Shows an AwardSmallSummaryItem as a compact summary with the award date, the giver's name and
 * the receiver's name. A tap anywhere on the row calls the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardSmallSummaryItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_small_award_summary_icon: variable "item" (BR.item) is the AwardSmallSummaryItem. */
public class ItemAwardsSmallAwardSummaryIconBinding extends ItemBinding<AwardSmallSummaryItem> {
  public final TextView date;
  public final TextView giverName;
  public final TextView receiverName;

  public ItemAwardsSmallAwardSummaryIconBinding(DataBindingComponent component, View root) {
    super(component, root, AwardSmallSummaryItem.class);
    this.date = root.findViewById(R.id.awards_date);
    this.giverName = root.findViewById(R.id.awards_giver_name);
    this.receiverName = root.findViewById(R.id.awards_receiver_name);
  }

  @Override
  protected void bind(AwardSmallSummaryItem item) {
    // The date text comes from getAwardDate, not from a formatted date-text getter.
    setText(date, item.getAwardDate());
    setText(giverName, item.getGiverName());
    setText(receiverName, item.getReceiverName());
    // The listener goes on the root, so the whole summary is tappable. Each bind swaps in the
    // current item's handler.
    getRoot().setOnClickListener(item::onClick);
  }
}
