package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StoreListItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_local, as the data-binding compiler would generate it: a store row: name and star; a tap opens the store.
 */
public class ItemLocalBinding extends FavouriteRowBinding<StoreListItem> {
  public final TextView localTitle;
  public final ImageView localStar;

  public ItemLocalBinding(DataBindingComponent component, View root) {
    super(component, root, StoreListItem.class);
    localTitle = root.findViewById(R.id.local_title);
    localStar = root.findViewById(R.id.local_star);
  }

  @Override
  protected void bind(StoreListItem model) {
    RowBindings.text(localTitle, model.record.getName());
    bindStar(localStar, model);
    getRoot().setOnClickListener(v -> model.openDetails());
  }
}
