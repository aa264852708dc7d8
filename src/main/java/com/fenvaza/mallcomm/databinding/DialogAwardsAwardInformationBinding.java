/*
 * Binds an AwardInformationDialog item onto the award information dialog's views. Plain text
 * fields are set once per bind, while the flag text, the actions-enabled flag and the flag state
 * are read through observe, so a change in any of them runs bind again. The flag text and the
 * revoke button both hand their clicks to the same onFlagButtonClick, so the item decides from its
 * own state what a click does.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.awards.items.AwardInformationDialog;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.dialog_awards_award_information: variable "item" (BR.item) is the
 * AwardInformationDialog. The flag text is the report action (or the report's state), the revoke
 * button shows only while the report can be withdrawn, and both are enabled while no request runs.
 */
public class DialogAwardsAwardInformationBinding extends ItemBinding<AwardInformationDialog> {
  public final TextView title;
  public final TextView awardTitle;
  public final TextView subtitle;
  public final TextView giverName;
  public final TextView receiverName;
  public final TextView dateText;
  public final TextView flagText;
  public final Button revokeButton;

  public DialogAwardsAwardInformationBinding(DataBindingComponent component, View root) {
    super(component, root, AwardInformationDialog.class);
    this.title = root.findViewById(R.id.awards_title);
    this.awardTitle = root.findViewById(R.id.awards_award_title);
    this.subtitle = root.findViewById(R.id.awards_subtitle);
    this.giverName = root.findViewById(R.id.awards_giver_name);
    this.receiverName = root.findViewById(R.id.awards_receiver_name);
    this.dateText = root.findViewById(R.id.awards_date);
    this.flagText = root.findViewById(R.id.award_flag_report_button);
    this.revokeButton = root.findViewById(R.id.award_flag_revoke_button);
  }

  @Override
  protected void bind(AwardInformationDialog item) {
    setText(title, item.getTitle());
    setText(awardTitle, item.getAwardTitle());
    // The award title gets its text even when hasAwardTitle is false; only the visibility hides
    // it.
    setVisible(awardTitle, item.hasAwardTitle());
    setText(subtitle, item.getSubtitle());
    setText(giverName, item.getGiverName());
    setText(receiverName, item.getReceiverName());
    setText(dateText, item.getDateText());

    setText(flagText, observe(item.getFlagText()));
    // Boolean.TRUE.equals turns a null, not-yet-set value into false, so both buttons stay
    // disabled until the item reports true.
    boolean enabled = Boolean.TRUE.equals(observe(item.getActionsEnabled()));
    AwardInformationDialog.FlagState state = observe(item.getFlagState());
    flagText.setEnabled(enabled);
    flagText.setOnClickListener(item::onFlagButtonClick);
    // Any state other than Revocable hides the revoke button, and so does a null state before one
    // is known.
    setVisible(revokeButton, state == AwardInformationDialog.FlagState.Revocable);
    revokeButton.setEnabled(enabled);
    revokeButton.setOnClickListener(item::onFlagButtonClick);
  }
}
