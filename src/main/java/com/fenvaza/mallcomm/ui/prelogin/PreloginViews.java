package com.fenvaza.mallcomm.ui.prelogin;

import com.fenvaza.mallcomm.views.ToggleImageView;
import com.hbb20.CountryCodePicker;

/**
 * Small view behaviours shared by the prelogin field widgets.
 */
public final class PreloginViews {
	private PreloginViews() {
	}

	/**
	 * A listener that shows the phone number's validity on the icon: toggled on while the number
	 * is valid. A missing icon (null) makes it do nothing.
	 */
	public static CountryCodePicker.PhoneNumberValidityChangeListener phoneValidityListener(final ToggleImageView icon) {
		return isValidNumber -> {
			if (icon != null) {
				icon.setToggled(isValidNumber);
			}
		};
	}
}
