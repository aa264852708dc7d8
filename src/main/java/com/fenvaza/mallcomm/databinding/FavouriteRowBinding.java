package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.feed.filter.BaseFavouriteItem;
import com.fenvaza.mallcomm.feed.filter.FavouriteItemModel;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.items.views.FavouriteStarStyle;

/**
 * What the bindings of the list rows share: the row variables (3 row model, 5 factory,
 * 10 lifecycle owner, 11 position), the favourite star and the stream row of a feed item (image,
 * unread mark, title, subtitle, label, star; a tap opens the item).
 */
public abstract class FavouriteRowBinding<T> extends ViewDataBinding {
  private final Class<T> modelClass;
  protected T item;
  protected ItemFactory factory;
  protected LifecycleOwner owner;
  protected int position;

  protected FavouriteRowBinding(DataBindingComponent component, View root, Class<T> modelClass) {
    super(component, root);
    this.modelClass = modelClass;
  }

  public void setItem(T item) {
    this.item = item;
    requestRebind();
  }

  public T getItem() {
    return item;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    switch (variableId) {
      case 3:
        if (value != null && !modelClass.isInstance(value)) {
          return false;
        }
        setItem(modelClass.cast(value));
        return true;
      case 5:
        factory = RowBindings.as(value, ItemFactory.class);
        requestRebind();
        return true;
      case 10:
        owner = RowBindings.as(value, LifecycleOwner.class);
        requestRebind();
        return true;
      case 11:
        position = value instanceof Integer ? (Integer) value : 0;
        return true;
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    T model = item;
    if (model != null) {
      bind(model);
    }
  }

  /** Writes the row model into the views. */
  protected abstract void bind(T model);

  /** The favourite star: its icon and tint follow the favourite state; a tap toggles it. */
  protected void bindStar(ImageView star, BaseFavouriteItem model) {
    if (star == null) return;
    FavouriteStarStyle style = model.getItemView();
    Boolean favourite = observe(model.getFavourite());
    star.setImageResource(style.iconFor(favourite));
    star.setColorFilter(style.colorFor(favourite));
    star.setSelected(RowBindings.isTrue(favourite));
    star.setOnClickListener(v -> model.toggleFavourite());
  }

  /** The row of a feed item; extra is the row kind's own line (start time, category...). */
  protected void bindStreamRow(FavouriteItemModel model, ImageView image, View unread, TextView category,
      TextView title, TextView subtitle, TextView extra, TextView label, ImageView star, CharSequence extraText) {
    RowBindings.image(image, model.getImageUrl());
    if (image != null) {
      image.setScaleType(model.getScaleType());
    }
    Boolean read = observe(model.isRead);
    RowBindings.visible(unread, read != null && !read);
    RowBindings.text(category, null);
    RowBindings.text(title, model.getDecoratedTitle());
    RowBindings.text(subtitle, observe(model.subtitleLive));
    RowBindings.text(extra, extraText);
    RowBindings.text(label, model.getPriceText());
    bindStar(star, model);
    getRoot().setOnClickListener(v -> model.postBusEvent());
  }
}
