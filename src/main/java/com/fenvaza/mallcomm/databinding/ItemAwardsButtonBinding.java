package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.mallcommapp.simon.R;

/** Binding of R.layout.item_awards_button: variable "item" (BR.item) is the ActionButtonItem. */
public class ItemAwardsButtonBinding extends AwardsItemBinding<ActionButtonItem> {
  public final Button button;

  public ItemAwardsButtonBinding(DataBindingComponent component, View root) {
    super(component, root, ActionButtonItem.class);
    this.button = root.findViewById(R.id.awards_button);
  }

  @Override
  protected void bind(ActionButtonItem item) {
    bindButton(getRoot(), button, item);
  }
}
