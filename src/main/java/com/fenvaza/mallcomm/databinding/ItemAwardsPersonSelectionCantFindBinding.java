package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ButtonRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection_cant_find: variable "item" (BR.item) is the ButtonRow. */
public class ItemAwardsPersonSelectionCantFindBinding extends ItemBinding<ButtonRow> {
  public final TextView text;

  public ItemAwardsPersonSelectionCantFindBinding(DataBindingComponent component, View root) {
    super(component, root, ButtonRow.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(ButtonRow item) {
    getRoot().setOnClickListener(item::onClick);
  }
}
