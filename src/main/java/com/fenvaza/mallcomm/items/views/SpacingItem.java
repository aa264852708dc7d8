/*
 * Row describing a spacer whose width and height are converted from dp to whole pixels, plus an
 * opaque integer value; its row type is 0. setHorizontalMargin is a static helper that sets equal
 * left and right margins on a view.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.feed.Row;

public class SpacingItem implements Row {
    private final int widthPx;
    private final int heightPx;
    private final int value;

    public SpacingItem(Context context, int widthDp, int heightDp, int value) {
        this.widthPx = (int)(BitmapUtils.dpToPixelsF(widthDp, context) + 0.5f);
        this.heightPx = (int)(BitmapUtils.dpToPixelsF(heightDp, context) + 0.5f);
        this.value = value;
    }

    public int getType() {
        return 0;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getValue() { return value; }

    public static void setHorizontalMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mparams = (ViewGroup.MarginLayoutParams)params;
            // Layout params are reapplied only when either side differs, and top and bottom
            // margins are then reset to 0. Views without margin params are left unchanged.
            if (mparams.leftMargin != margin || mparams.rightMargin != margin) {
                mparams.setMargins(margin, 0, margin, 0);
                view.setLayoutParams(mparams);
            }
        }
    }
}
