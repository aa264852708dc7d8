/*
 * Shows an AwardRow in the award history as three texts: the award text, its date text and its
 * award type name. A tap anywhere on the row calls the item's onClick.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.AwardRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_history_row: variable "item" (BR.item) is the AwardRow. */
public class ItemAwardsHistoryRowBinding extends ItemBinding<AwardRow> {
  public final TextView text;
  public final TextView date;
  public final TextView typeName;

  public ItemAwardsHistoryRowBinding(DataBindingComponent component, View root) {
    super(component, root, AwardRow.class);
    this.text = root.findViewById(R.id.awards_text);
    this.date = root.findViewById(R.id.awards_date);
    this.typeName = root.findViewById(R.id.awards_type_name);
  }

  @Override
  protected void bind(AwardRow item) {
    setText(text, item.getText());
    setText(date, item.getDateText());
    setText(typeName, item.getAwardTypeName());
    // The listener sits on the root, so the whole row is the tap target. Each bind replaces the
    // previous row's listener.
    getRoot().setOnClickListener(item::onClick);
  }
}
