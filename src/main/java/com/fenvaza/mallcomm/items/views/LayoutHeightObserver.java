/*
 * Tracks a bound view's height as LiveData. The constructor seeds the current height and registers
 * as a layout listener, and each layout change posts the new height when it differs. The listener
 * is removed in finalize.
 */
package com.fenvaza.mallcomm.items.views;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.feed.Row;

public class LayoutHeightObserver implements Row, View.OnLayoutChangeListener {
    private MutableLiveData<Integer> heightData = new MutableLiveData<>();

    private ViewDataBinding binding;

    public LayoutHeightObserver(ViewDataBinding binding) {
        this.binding = binding;

        binding.getRoot().addOnLayoutChangeListener(this);

        heightData.setValue(binding.getRoot().getHeight());
    }

    public LiveData<Integer> getHeightData() {
        return heightData;
    }

    @Override public int getType() {
        // The row type is the root view's id.
        return binding.getRoot().getId();
    }

    @Override
    protected void finalize() throws Throwable {
        binding.getRoot().removeOnLayoutChangeListener(this);
        super.finalize();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = view.getHeight();
        // Equal heights, such as 120 after 120, post nothing, and a null stored value also blocks
        // the update.
        if (heightData.getValue() != null && heightData.getValue() != height) {
            heightData.postValue(view.getHeight());
        }
    }
}
