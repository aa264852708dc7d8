/*
 * Fills the award received dialog from an AwardReceivedDialog item in one pass. None of the values
 * are observed, so a later change in the item shows only on the next bind.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.awards.items.AwardReceivedDialog;
import com.mallcommapp.simon.R;

/** Binding of R.layout.dialog_awards_award_received: variable "item" (BR.item) is the AwardReceivedDialog. */
public class DialogAwardsAwardReceivedBinding extends ItemBinding<AwardReceivedDialog> {
  public final TextView congratulations;
  public final TextView typeName;
  public final TextView message;
  public final Button seeAward;

  public DialogAwardsAwardReceivedBinding(DataBindingComponent component, View root) {
    super(component, root, AwardReceivedDialog.class);
    this.congratulations = root.findViewById(R.id.awards_congratulations);
    this.typeName = root.findViewById(R.id.awards_type_name);
    this.message = root.findViewById(R.id.awards_message);
    this.seeAward = root.findViewById(R.id.awards_see_award);
  }

  @Override
  protected void bind(AwardReceivedDialog item) {
    setText(congratulations, item.getCongratulations());
    setText(typeName, item.getAwardTypeName());
    setText(message, item.getMessage());
    setText(seeAward, item.getButtonText());
    // The method reference is bound to this item, so a bind with another item replaces the
    // listener and clicks go to the new item.
    seeAward.setOnClickListener(item::onSeeAwardClick);
  }
}
