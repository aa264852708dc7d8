/*
 * Shows a list of options in an alert dialog and reports the tapped option to the callback. The
 * adapter is backed by a mutable copy of the options. When the dialog is editable, a search field
 * rebuilds that copy on each edit. An Option keeps its index in the caller's array, so a pick
 * still maps back correctly after filtering.
 */
package com.fenvaza.mallcomm.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvaza.mallcomm.core.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing options to pick one from. When editable, a search box above the list filters
 * the options by the typed text.
 */
public class OptionsDialog {

	/** One entry of the list: its index in the caller's options and its label. */
	public static class Option {
		private final int index;
		private final String label;

		public Option(int index, String label) {
			this.index = index;
			this.label = label;
		}

		public int getIndex() {
			return index;
		}

		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			// ArrayAdapter with simple_list_item_1 shows each item's toString, so this is the row
			// text. A null label shows as an empty row.
			return label != null ? label : "";
		}
	}

	/** Supplies the options and title, and receives the chosen option. */
	public interface Callback {
		void onOptionSelected(DialogInterface dialog, Option option);

		Option[] getOptions();

		CharSequence getTitle();
	}

	/** Builds and shows the dialog; returns it. */
	public static AlertDialog show(Context context, final Callback callback, boolean editable) {
		final Option[] options = callback.getOptions();
		// The adapter holds this exact list, so clearing and refilling it in place, followed by
		// notifyDataSetChanged, is what filters the visible rows.
		final List<Option> shown = new ArrayList<>();
		for (Option option : options) {
			shown.add(option);
		}
		final ArrayAdapter<Option> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);

		final ListView listView = new ListView(context);
		listView.setAdapter(adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		CharSequence title = callback.getTitle();
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		if (editable) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			EditText search = new EditText(context);
			search.setSingleLine(true);
			search.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The list is rebuilt from the full options array on every edit, not from the
					// current rows. Deleting typed text therefore brings hidden options back.
					shown.clear();
					for (Option option : options) {
						if (StringUtils.matches(option.getLabel(), s.toString())) {
							shown.add(option);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
			layout.addView(search);
			layout.addView(listView);
			builder.setView(layout);
		} else {
			builder.setView(listView);
		}
		builder.setNegativeButton(android.R.string.cancel, null);
		final AlertDialog dialog = builder.create();
		// The click listener is set after create because the lambda needs the finished dialog.
		// getItem uses the position in the filtered list. For example, with options Apple at 0 and
		// Banana at 1, filtering to Banana gives position 0, which returns the Option with index
		// 1.
		listView.setOnItemClickListener((parent, view, position, id) ->
				callback.onOptionSelected(dialog, adapter.getItem(position)));
		dialog.show();
		return dialog;
	}
}
