/*
 * Generic holder that fills a bound layout's lifecycleOwner, factory, position and item variables
 * from the adapter and the entry. Any layout that declares those variables can be shown without a
 * holder class of its own.
 */
package com.fenvaza.mallcomm.itemlist;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;

public class DefaultBindingViewHolder extends BindingViewHolder<ViewDataBinding> {

  public DefaultBindingViewHolder(ViewDataBinding binding) {
    super(binding);
  }

  @Override
  public ItemViewHolder bind(final ItemAdapter adapter, final int position, final ListEntry entry) {
    return this.bindItem(adapter, position, entry);
  }

  public DefaultBindingViewHolder bindItem(final ItemAdapter adapter, final int position, final ListEntry entry) {
    // Binds the lifecycle owner, factory, position and payload to the layout variables.
    this.binding.setLifecycleOwner(adapter.getLifecycleOwner());
    this.binding.setVariable(BR.lifecycleOwner, adapter.getLifecycleOwner());

    this.binding.setVariable(BR.factory, adapter.getBindingFactory());
    binding.setVariable(BR.position, position);
    this.binding.setVariable(BR.item, entry.getPayload());
    // Applies the new values at once rather than on the next frame, so a recycled view shows its
    // new item before it is drawn.
    this.binding.executePendingBindings();

    return this;
  }
}
