package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;

/**
 * Shared part of the bindings of the row and dialog layouts: the one variable "item" (BR.item)
 * holding the typed row model or dialog content, and what the layouts' expressions do with texts and
 * visibility.
 */
public abstract class ItemBinding<T> extends ViewDataBinding {
  private final Class<T> itemType;
  protected T item;

  protected ItemBinding(DataBindingComponent component, View root, Class<T> itemType) {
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
}
