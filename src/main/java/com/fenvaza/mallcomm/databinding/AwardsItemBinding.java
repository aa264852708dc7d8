package com.fenvaza.mallcomm.databinding;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;

/**
 * Shared part of the awards layouts' bindings: the one variable "item" (BR.item) holding the row
 * model or dialog content, and what the layouts' expressions do with texts, visibility and buttons.
 */
public abstract class AwardsItemBinding<T> extends ViewDataBinding {
  private final Class<T> itemType;
  protected T item;

  protected AwardsItemBinding(DataBindingComponent component, View root, Class<T> itemType) {
    super(component, root);
    this.itemType = itemType;
  }

  public T getItem() {
    return item;
  }

  public void setItem(T item) {
    this.item = item;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (variableId == BR.item && (value == null || itemType.isInstance(value))) {
      setItem(itemType.cast(value));
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    if (item != null) {
      bind(item);
    }
  }

  /** Writes the item's values into the views. */
  protected abstract void bind(T item);

  static void setText(TextView view, CharSequence text) {
    if (view != null) {
      view.setText(text != null ? text : "");
    }
  }

  static void setVisible(View view, boolean visible) {
    if (view != null) {
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /** An award button: its label, its style's background, text colour and insets, and its click. */
  static void bindButton(View container, TextView button, ActionButtonItem item) {
    if (item == null) {
      button.setVisibility(View.GONE);
      button.setOnClickListener(null);
      return;
    }
    button.setVisibility(View.VISIBLE);
    button.setText(item.getLabel());
    ActionButtonItem.ButtonStyle style = item.getStyle();
    if (style != null) {
      if (style.getBackground() != null) {
        button.setBackground(style.getBackground());
      }
      button.setTextColor(style.getTextColor());
      Rect insets = style.getInsets();
      if (insets != null && container != null) {
        container.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      }
    }
    button.setOnClickListener(item::onClick);
  }
}
