package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.feed.filter.BaseFavouriteItem;
import com.fenvaza.mallcomm.feed.filter.FavouriteItemModel;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.items.views.FavouriteStarStyle;
import com.mallcommapp.simon.R;

/**
 * What the bindings of the list rows share: the row variables (BR.item the row model, BR.factory,
 * BR.lifecycleOwner, BR.position), the favourite star and the stream row of a feed item (image,
 * unread mark, title, subtitle, label, star; a tap opens the item).
 */
public abstract class FavouriteRowBinding<T> extends ItemBinding<T> {
  protected ItemFactory factory;
  protected LifecycleOwner owner;
  protected int position;

  protected FavouriteRowBinding(DataBindingComponent component, View root, Class<T> modelClass) {
    super(component, root, modelClass);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    switch (variableId) {
      case BR.factory:
        factory = RowBindings.as(value, ItemFactory.class);
        requestRebind();
        return true;
      case BR.lifecycleOwner:
        owner = RowBindings.as(value, LifecycleOwner.class);
        requestRebind();
        return true;
      case BR.position:
        position = value instanceof Integer ? (Integer) value : 0;
        return true;
      default:
        return super.setVariable(variableId, value);
    }
  }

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

  /** The binding of an item_stream_row* layout: the row of a feed item. */
  public abstract static class StreamRow<T extends FavouriteItemModel> extends FavouriteRowBinding<T> {
    public final ImageView rowImage;
    public final View rowUnread;
    public final TextView rowCategory;
    public final TextView rowTitle;
    public final TextView rowSubtitle;
    public final TextView rowExtra;
    public final TextView rowLabel;
    public final ImageView rowStar;

    protected StreamRow(DataBindingComponent component, View root, Class<T> modelClass) {
      super(component, root, modelClass);
      rowImage = root.findViewById(R.id.row_image);
      rowUnread = root.findViewById(R.id.row_unread);
      rowCategory = root.findViewById(R.id.row_category);
      rowTitle = root.findViewById(R.id.row_title);
      rowSubtitle = root.findViewById(R.id.row_subtitle);
      rowExtra = root.findViewById(R.id.row_extra);
      rowLabel = root.findViewById(R.id.row_label);
      rowStar = root.findViewById(R.id.row_star);
    }

    @Override
    protected void bind(T model) {
      bindStreamRow(model, null);
    }

    /** Binds the row; extraText is the row kind's own line (start time, category...). */
    protected void bindStreamRow(T model, CharSequence extraText) {
      RowBindings.image(rowImage, model.getImageUrl());
      if (rowImage != null) {
        rowImage.setScaleType(model.getScaleType());
      }
      Boolean read = observe(model.isRead);
      setVisible(rowUnread, read != null && !read);
      RowBindings.text(rowCategory, null);
      RowBindings.text(rowTitle, model.getDecoratedTitle());
      RowBindings.text(rowSubtitle, observe(model.subtitleLive));
      RowBindings.text(rowExtra, extraText);
      RowBindings.text(rowLabel, model.getPriceText());
      bindStar(rowStar, model);
      getRoot().setOnClickListener(v -> model.postBusEvent());
    }
  }
}
