package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.feed.Row;

public class ItemStyle implements Row {
    private final MutableLiveData<Integer> marginStart = new MutableLiveData<>();
    private final MutableLiveData<Integer> marginTop = new MutableLiveData<>();
    private final MutableLiveData<Integer> marginEnd = new MutableLiveData<>();
    private final MutableLiveData<Integer> spacing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    /**
     * The arguments come in start, top, spacing, end order. Margins are stored as given, and only
     * spacing is converted from dp to pixels (rounded, e.g. 8 dp at 2.625 → 21.5 → 21).
     */
    public ItemStyle(Context context, int marginStart, int marginTop, int spacing, int marginEnd) {
        this.marginStart.setValue(marginStart);
        this.marginTop.setValue(marginTop);
        this.marginEnd.setValue(marginEnd);
        this.spacing.setValue((int)(BitmapUtils.dpToPixelsF(spacing, context) + 0.5f));
        this.visible.setValue(true);
    }

    public MutableLiveData<Integer> getMarginEnd() {
        return marginEnd;
    }

    public MutableLiveData<Integer> getMarginStart() {
        return marginStart;
    }

    public MutableLiveData<Integer> getMarginTop() {
        return marginTop;
    }

    public int getType() {
        return 0;
    }

    public MutableLiveData<Integer> getSpacing() {
        return spacing;
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }
}
