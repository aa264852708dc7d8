/*
 * Holds the state of a progress bar row as observable LiveData values: step, step count, colour,
 * height in pixels and visibility. The getters return the mutable holders themselves, so callers
 * can change a value and any bound view that observes it will update.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.feed.Row;

public class ProgressBarItem implements Row {
    private final MutableLiveData<Integer> step = new MutableLiveData<>();
    private final MutableLiveData<Integer> stepCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> colour = new MutableLiveData<>();
    private final MutableLiveData<Integer> height = new MutableLiveData<>();
    /**
     * Starts true; the constructor sets it.
     */
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    /**
     * The arguments come in step, step count, height, colour order. They are stored as given, and only
     * the height is converted from dp to pixels (rounded, e.g. 8 dp at 2.625 → 21.5 → 21).
     */
    public ProgressBarItem(Context context, int step, int stepCount, int height, int colour) {
        // MutableLiveData.setValue must run on the main thread, so the item has to be built there.
        this.step.setValue(step);
        this.stepCount.setValue(stepCount);
        this.colour.setValue(colour);
        this.height.setValue((int)(BitmapUtils.dpToPixelsF(height, context) + 0.5f));
        this.visible.setValue(true);
    }

    public MutableLiveData<Integer> getColour() {
        return colour;
    }

    public MutableLiveData<Integer> getStep() {
        return step;
    }

    public MutableLiveData<Integer> getStepCount() {
        return stepCount;
    }

    /**
     * The row type is always 0.
     */
    public int getType() {
        return 0;
    }

    public MutableLiveData<Integer> getHeight() {
        return height;
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }
}
