package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.CarouselData;
import com.fenvaza.mallcomm.items.views.CarouselView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_carousel, as the data-binding compiler would generate it: a horizontal carousel of rows inside the list.
 */
public class ItemViewCarouselBinding extends FavouriteRowBinding<CarouselData> {
  public final CarouselView carouselView;

  public ItemViewCarouselBinding(DataBindingComponent component, View root) {
    super(component, root, CarouselData.class);
    carouselView = root.findViewById(R.id.carousel_view);
  }

  @Override
  protected void bind(CarouselData model) {
    carouselView.setFactory(factory);
    carouselView.setLifecycleOwner(owner);
    carouselView.setData(model);
  }
}
