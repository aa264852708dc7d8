package com.fenvaza.mallcomm.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.List;

/**
 * A dialog listing items of any type by their labels; picking one hands it to the listener.
 */
public class ListPickerDialog {

	/** Labels the items, titles the dialog and receives the picked item. */
	public interface Listener<T> {
		String getLabel(T item);

		void onSelected(Dialog dialog, T item);

		CharSequence getTitle();
	}

	/** Builds and shows the dialog; returns it. */
	public static <T> AlertDialog show(Context context, final List<T> items, final Listener<T> listener) {
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = listener.getLabel(items.get(i));
		}
		final AlertDialog[] holder = new AlertDialog[1];
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		CharSequence title = listener.getTitle();
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		builder.setItems(labels, (dialog, which) -> listener.onSelected(holder[0], items.get(which)));
		builder.setNegativeButton(android.R.string.cancel, null);
		holder[0] = builder.create();
		holder[0].show();
		return holder[0];
	}
}
