package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.PlaceholderClickListener;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_empty: variable "item" (BR.item) is the PlaceholderClickListener. */
public class ItemAwardsEmptyBinding extends ItemBinding<PlaceholderClickListener> {
  public final TextView text;

  public ItemAwardsEmptyBinding(DataBindingComponent component, View root) {
    super(component, root, PlaceholderClickListener.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(PlaceholderClickListener item) {
    getRoot().setOnClickListener(item::onClick);
  }
}
