package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with an on/off state. The state is shown through the view's activated state, so a
 * selector drawable with state_activated gives the "on" image (e.g. a tick, or an open eye).
 */
public class ToggleImageView extends AppCompatImageView {
	private boolean toggled;

	public ToggleImageView(Context context) {
		super(context);
	}

	public ToggleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
		setActivated(toggled);
	}

	public boolean getToggled() {
		return toggled;
	}
}
