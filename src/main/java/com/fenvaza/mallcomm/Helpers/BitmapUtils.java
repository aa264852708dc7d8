package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.util.TypedValue;

/** Conversions between density-independent pixels and screen pixels. */
public final class BitmapUtils {
	private BitmapUtils() {
	}

	public static float dpToPixelsF(float dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/** Rounded to the nearest whole pixel. */
	public static int dpToPixels(int dp, Context context) {
		return Math.round(dpToPixelsF(dp, context));
	}
}
