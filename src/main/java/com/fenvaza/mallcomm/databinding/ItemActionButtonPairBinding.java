/*
 * Shows a StoreActionButtonPairItem as two buttons side by side. The constructor finds both
 * buttons in the root. bind gives the first button the pair's first item and the second button the
 * pair's second item, and each button gets that item's label and a click that calls its perform.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StoreActionButtonPairItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_action_button_pair, as the data-binding compiler would generate it: two store action buttons side by side.
 */
public class ItemActionButtonPairBinding extends FavouriteRowBinding<StoreActionButtonPairItem> {
  public final Button actionFirst;
  public final Button actionSecond;

  public ItemActionButtonPairBinding(DataBindingComponent component, View root) {
    super(component, root, StoreActionButtonPairItem.class);
    // Both lookups rely on the layout holding these two ids; a missing id leaves that field null
    // and bind would then fail on it.
    actionFirst = root.findViewById(R.id.action_first);
    actionSecond = root.findViewById(R.id.action_second);
  }

  @Override
  protected void bind(StoreActionButtonPairItem model) {
    setText(actionFirst, model.getFirst().getLabel());
    // The lambda calls getFirst again at click time rather than keeping the item seen during bind,
    // so a click acts on whatever the pair returns then.
    actionFirst.setOnClickListener(v -> model.getFirst().perform());
    setText(actionSecond, model.getSecond().getLabel());
    actionSecond.setOnClickListener(v -> model.getSecond().perform());
  }
}
