package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.PeopleHeaderRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_store_header_row: variable "item" (BR.item) is the PeopleHeaderRow. */
public class ItemAwardsPersonStoreHeaderRowBinding extends ItemBinding<PeopleHeaderRow> {
  public final TextView key;

  public ItemAwardsPersonStoreHeaderRowBinding(DataBindingComponent component, View root) {
    super(component, root, PeopleHeaderRow.class);
    this.key = root.findViewById(R.id.awards_key);
  }

  @Override
  protected void bind(PeopleHeaderRow item) {
    // The header names the list; the key (the signed-in user) only identifies it.
    key.setContentDescription(item.getKey());
  }
}
