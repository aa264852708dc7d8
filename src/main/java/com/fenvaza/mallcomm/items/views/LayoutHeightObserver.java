package com.fenvaza.mallcomm.items.views;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;

import com.fenvaza.mallcomm.feed.Row;

/**
 * Row that publishes the height of a binding's root view; its type is that view's id.
 */
public class LayoutHeightObserver implements Row, View.OnLayoutChangeListener {
    private n<Integer> heightData = new n<>();

    private ViewDataBinding binding;

    public LayoutHeightObserver(ViewDataBinding binding) {
        this.binding = binding;

        binding.v().addOnLayoutChangeListener(this);

        // Seeded with the height at construction, which is 0 if the view has not yet been laid
        // out.
        heightData.o(binding.v().getHeight());
    }

    public LiveData<Integer> getHeightData() {
        return heightData;
    }

    @Override public int getType() {
        return binding.v().getId();
    }

    @Override
    protected void finalize() throws Throwable {
        binding.v().removeOnLayoutChangeListener(this);
        super.finalize();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = view.getHeight();
        if (heightData.e() != null && heightData.e() != height) {
            heightData.l(view.getHeight());
        }
    }
}
