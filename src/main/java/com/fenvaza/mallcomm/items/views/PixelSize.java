/*
 * Row carrying a dp size converted to pixels once, rounded by adding 0.5 before truncating, so
 * 14.6 pixels becomes 15; its row type is always 0.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.feed.Row;

public class PixelSize implements Row {
    private final int sizePx;

    public PixelSize(Context context, int sizeDp) {
        this.sizePx = (int)(BitmapUtils.dpToPixelsF(sizeDp, context) + 0.5f);
    }

    public int getSizePx() {
        return sizePx;
    }

    @Override
    public int getType() {
        return 0;
    }
}
