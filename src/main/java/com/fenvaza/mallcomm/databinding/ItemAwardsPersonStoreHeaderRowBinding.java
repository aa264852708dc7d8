package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.KeyRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_store_header_row: variable "item" (BR.item) is the KeyRow. */
public class ItemAwardsPersonStoreHeaderRowBinding extends ItemBinding<KeyRow> {
  public final TextView key;

  public ItemAwardsPersonStoreHeaderRowBinding(DataBindingComponent component, View root) {
    super(component, root, KeyRow.class);
    this.key = root.findViewById(R.id.awards_key);
  }

  @Override
  protected void bind(KeyRow item) {
    // The header names the list; the key (the signed-in user) only identifies it.
    key.setContentDescription(item.getKey());
  }
}
