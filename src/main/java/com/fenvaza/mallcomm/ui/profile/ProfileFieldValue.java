/*
 * Pairs a profile field with its old and new value and tells whether the two differ.
 */
package com.fenvaza.mallcomm.ui.profile;

import com.fenvaza.mallcomm.profile.ProfileUpdateTask;

/**
 * One changed profile field: its value before and after the change.
 */
public class ProfileFieldValue {

	public final ProfileUpdateTask.ProfileField field;
	public final String oldValue;
	public final String newValue;

	public ProfileFieldValue(String oldValue, String newValue, ProfileUpdateTask.ProfileField field) {
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.field = field;
	}

	public boolean isChanged() {
		// Two nulls count as unchanged; null against a non-null value counts as changed.
		return oldValue == null ? newValue != null : !oldValue.equals(newValue);
	}

	@Override
	public String toString() {
		return field + ": '" + oldValue + "' -> '" + newValue + "'";
	}
}
