package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text of the app's forms. Its font comes from the layout (android:fontFamily / textStyle)
 * or is set by the screen with setTypeface.
 */
public class CustomFontEditTextView extends AppCompatEditText {
	public CustomFontEditTextView(Context context) {
		super(context);
	}

	public CustomFontEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
