package com.fenvaza.mallcomm.feed;

/**
 * A list row model. Its one int id is read by ItemViewFactory as getId(); rows written in other
 * places call the same id getItemId(), getStableId() or getType(). Each row overrides exactly one of
 * the four, and the defaults below lead every other name to it.
 */
public interface Row {

	default int getId() {
		return getType();
	}

	default int getType() {
		return getItemId();
	}

	default int getItemId() {
		return getStableId();
	}

	default int getStableId() {
		return getId();
	}
}
