/*
 * Shows a ProfileRow as four lines of text in the award details view. The first three lines always
 * show. The fourth shows only when it has content.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ProfileRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_awards_deatils: variable "item" (BR.item) is the ProfileRow. */
public class ItemAwardsPersonAwardsDetailsBinding extends ItemBinding<ProfileRow> {
  public final TextView primaryText;
  public final TextView secondaryText;
  public final TextView tertiaryText;
  public final TextView quaternaryText;

  public ItemAwardsPersonAwardsDetailsBinding(DataBindingComponent component, View root) {
    super(component, root, ProfileRow.class);
    this.primaryText = root.findViewById(R.id.awards_primary_text);
    this.secondaryText = root.findViewById(R.id.awards_secondary_text);
    this.tertiaryText = root.findViewById(R.id.awards_tertiary_text);
    this.quaternaryText = root.findViewById(R.id.awards_quaternary_text);
  }

  @Override
  protected void bind(ProfileRow item) {
    setText(primaryText, item.getPrimaryText());
    setText(secondaryText, item.getSecondaryText());
    setText(tertiaryText, item.getTertiaryText());
    setText(quaternaryText, item.getQuaternaryText());
    // Only the fourth line is checked for content. For example, a quaternary text of "" or null
    // hides that line, while an empty tertiary text still leaves its line in place.
    setVisible(quaternaryText, item.getQuaternaryText() != null && !item.getQuaternaryText().isEmpty());
  }
}
