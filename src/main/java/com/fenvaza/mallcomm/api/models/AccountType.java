package com.fenvaza.mallcomm.api.models;

/** The kinds of accounts a centre has; the server names them as the constants are named. */
public enum AccountType {
	Consumers,
	ConsumersGuests,
	Retailers,
	Staff;

	/** The type of that name, or null for an unknown name. */
	public static AccountType fromName(String name) {
		for (AccountType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
