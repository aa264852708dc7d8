package com.fenvaza.mallcomm.Helpers;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Drawables in a given colour.
 */
public class Tint {

    private Tint() {
    }

    /**
     * A copy of the drawable resource tinted with color, so other uses of the resource keep
     * their own colour; null when the resource is missing.
     */
    public static Drawable tinted(int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(MallcommApplication.getAppContext(), drawableRes);
        return tinted(drawable, color);
    }

    public static Drawable tinted(Drawable drawable, int color) {
        if (drawable == null)
            return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
