/*
 * Shows a SelectionFailureRow in the person selection list. The title and text views are looked
 * up, but bind writes nothing to them.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.SelectionFailureRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection_failure: variable "item" (BR.item) is the SelectionFailureRow. */
public class ItemAwardsPersonSelectionFailureBinding extends ItemBinding<SelectionFailureRow> {
  public final TextView title;
  public final TextView text;

  public ItemAwardsPersonSelectionFailureBinding(DataBindingComponent component, View root) {
    super(component, root, SelectionFailureRow.class);
    this.title = root.findViewById(R.id.awards_title);
    this.text = root.findViewById(R.id.awards_text);
  }

  /**
   * With an empty bind, the title and text show whatever the views already hold, and no click
   * handling is attached.
   */
  @Override
  protected void bind(SelectionFailureRow item) {
  }
}
