package com.fenvaza.mallcomm.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;

/**
 * Shared part of the food ordering row bindings: the variable "item" (BR.item) holding the row's
 * view model and "position" (BR.position), and what the layouts' expressions do with texts,
 * visibility and clicks.
 */
public abstract class FoodItemBinding<T> extends ViewDataBinding {
  private final Class<T> itemType;
  protected T item;
  protected int position;

  protected FoodItemBinding(DataBindingComponent component, View root, Class<T> itemType) {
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
    if (variableId == BR.position && value instanceof Integer) {
      position = (Integer) value;
      requestRebind();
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

  /** Writes the view model's values into the views. */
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

  static void setBold(TextView view, boolean bold) {
    if (view != null) {
      view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
  }
}
