package com.fenvaza.mallcomm.utils;

/**
 * Enum helpers.
 */
public final class EnumUtils {
	private EnumUtils() {
	}

	/** The names of the enum's constants, in declaration order. */
	public static String[] names(Class<? extends Enum<?>> enumClass) {
		Enum<?>[] constants = enumClass.getEnumConstants();
		String[] names = new String[constants.length];
		for (int i = 0; i < constants.length; i++) {
			names[i] = constants[i].name();
		}
		return names;
	}
}
