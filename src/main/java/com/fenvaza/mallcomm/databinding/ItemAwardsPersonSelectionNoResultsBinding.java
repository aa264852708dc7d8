package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.RetryRow;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_person_selection_no_results: variable "item" (BR.item) is the RetryRow. */
public class ItemAwardsPersonSelectionNoResultsBinding extends ItemBinding<RetryRow> {
  public final TextView text;

  public ItemAwardsPersonSelectionNoResultsBinding(DataBindingComponent component, View root) {
    super(component, root, RetryRow.class);
    this.text = root.findViewById(R.id.awards_text);
  }

  @Override
  protected void bind(RetryRow item) {
    getRoot().setOnClickListener(item::onClick);
  }
}
