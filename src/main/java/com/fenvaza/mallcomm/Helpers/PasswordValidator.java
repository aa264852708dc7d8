package com.fenvaza.mallcomm.Helpers;

/**
 * Validator of a new password: it must meet every PasswordRules rule.
 */
public final class PasswordValidator {
	private PasswordValidator() {
	}

	public static boolean isValid(String password) {
		return PasswordRules.isSatisfied(password);
	}
}
