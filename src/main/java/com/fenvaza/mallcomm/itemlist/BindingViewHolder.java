/*
 * Base view holder that keeps a data binding and hands the binding's root view to the item holder.
 */
package com.fenvaza.mallcomm.itemlist;

import androidx.databinding.ViewDataBinding;

public abstract class BindingViewHolder<T extends ViewDataBinding> extends ItemViewHolder {

  protected final T binding;

  public BindingViewHolder(T binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

}
