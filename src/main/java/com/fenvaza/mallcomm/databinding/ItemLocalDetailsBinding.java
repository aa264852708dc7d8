package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.feed.filter.StoreDetailsItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_local_details, as the data-binding compiler would generate it: a store's details: name, star and the opening times, address and description.
 */
public class ItemLocalDetailsBinding extends FavouriteRowBinding<StoreDetailsItem> {
  public final TextView localTitle;
  public final ImageView localStar;
  public final TextView localDetails;

  public ItemLocalDetailsBinding(DataBindingComponent component, View root) {
    super(component, root, StoreDetailsItem.class);
    localTitle = root.findViewById(R.id.local_title);
    localStar = root.findViewById(R.id.local_star);
    localDetails = root.findViewById(R.id.local_details);
  }

  @Override
  protected void bind(StoreDetailsItem model) {
    RowBindings.text(localTitle, model.record.getName());
    bindStar(localStar, model);
    RowBindings.html(localDetails, observe(model.getDetailsHtml()));
  }
}
