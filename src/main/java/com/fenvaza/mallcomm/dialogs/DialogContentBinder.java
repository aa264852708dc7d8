/*
 * Holds a layout id and inflates it as a data-binding view with itself bound as the item variable.
 * Through that variable the layout can reach this object and, via getOwner, the DialogController
 * currently showing it.
 */
package com.fenvaza.mallcomm.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.BR;

public class DialogContentBinder {

    /**
     * Set by DialogController on show or swap, and cleared to null on hide or when this binder is
     * swapped out.
     */
    private DialogController owner;

    private final int layoutId;

    public DialogContentBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public DialogController getOwner() {
        return owner;
    }

    /**
     * Each call inflates a fresh view. executePendingBindings applies the bindings before the view
     * is returned and added to the dialog.
     */
    public View createView(Context context, LifecycleOwner lifecycleOwner) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);

        binding.setVariable(BR.item, this);
        binding.setLifecycleOwner(lifecycleOwner);
        binding.executePendingBindings();

        return binding.getRoot();
    }

    protected void setOwner(DialogController owner) {
        this.owner = owner;
    }
}
