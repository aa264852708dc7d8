package com.fenvaza.mallcomm.Helpers;

import java.util.regex.Pattern;

/**
 * The checks the registration and login fields use as their FieldValidator (String to boolean).
 */
public final class FieldValidators {
	/** local@domain.tld: no spaces, one @, a dot in the domain with at least two letters after it. */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	private FieldValidators() {
	}

	public static boolean isEmail(String value) {
		return value != null && EMAIL.matcher(value.trim()).matches();
	}

	/** True when the value has any non-blank character. */
	public static boolean isNotEmpty(String value) {
		return value != null && value.trim().length() > 0;
	}

	/** Accepts every value; for optional fields. */
	public static boolean acceptAny(String value) {
		return true;
	}

	/** True for a checked checkbox, whose value is "1". */
	public static boolean isChecked(String value) {
		return "1".equals(value);
	}
}
