package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import androidx.lifecycle.n;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.feed.Row;

public class ItemStyle implements Row {
    private final n<Integer> marginStart = new n<>();
    private final n<Integer> marginTop = new n<>();
    private final n<Integer> marginEnd = new n<>();
    private final n<Integer> spacing = new n<>();
    private final n<Boolean> visible = new n<>();

    /**
     * The arguments come in start, top, spacing, end order. Margins are stored as given, and only
     * spacing is converted from dp to pixels (rounded, e.g. 8 dp at 2.625 → 21.5 → 21).
     */
    public ItemStyle(Context context, int marginStart, int marginTop, int spacing, int marginEnd) {
        this.marginStart.o(marginStart);
        this.marginTop.o(marginTop);
        this.marginEnd.o(marginEnd);
        this.spacing.o((int)(BitmapUtils.dpToPixelsF(spacing, context) + 0.5f));
        this.visible.o(true);
    }

    public n<Integer> getMarginEnd() {
        return marginEnd;
    }

    public n<Integer> getMarginStart() {
        return marginStart;
    }

    public n<Integer> getMarginTop() {
        return marginTop;
    }

    public int getType() {
        return 0;
    }

    public n<Integer> getSpacing() {
        return spacing;
    }

    public n<Boolean> getVisible() {
        return visible;
    }
}
