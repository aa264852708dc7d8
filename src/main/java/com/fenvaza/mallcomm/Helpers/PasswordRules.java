package com.fenvaza.mallcomm.Helpers;

/**
 * The rules a new password must meet: a lower-case letter, an upper-case letter, a special
 * character, a digit, and a minimum length.
 */
public final class PasswordRules {
	public static final int MINIMUM_LENGTH = 8;

	private PasswordRules() {
	}

	/** True when the password meets every rule. */
	public static boolean isSatisfied(String password) {
		Checker checker = new Checker();
		checker.update(password);
		return checker.hasLowerCase() && checker.hasUpperCase() && checker.hasSpecialCharacter()
				&& checker.hasNumeric() && checker.hasMinimumLength();
	}

	/** Checks one password at a time against each rule; update() gives it the current password. */
	public static class Checker {
		private boolean lowerCase;
		private boolean upperCase;
		private boolean special;
		private boolean numeric;
		private int length;

		/** Re-evaluates every rule for the password (null counts as empty). */
		public void update(String password) {
			lowerCase = false;
			upperCase = false;
			special = false;
			numeric = false;
			length = password != null ? password.length() : 0;
			for (int i = 0; i < length; i++) {
				char c = password.charAt(i);
				if (Character.isLowerCase(c)) {
					lowerCase = true;
				} else if (Character.isUpperCase(c)) {
					upperCase = true;
				} else if (Character.isDigit(c)) {
					numeric = true;
				} else if (!Character.isWhitespace(c)) {
					special = true;
				}
			}
		}

		public boolean hasLowerCase() {
			return lowerCase;
		}

		public boolean hasUpperCase() {
			return upperCase;
		}

		public boolean hasSpecialCharacter() {
			return special;
		}

		public boolean hasNumeric() {
			return numeric;
		}

		public boolean hasMinimumLength() {
			return length >= MINIMUM_LENGTH;
		}
	}
}
