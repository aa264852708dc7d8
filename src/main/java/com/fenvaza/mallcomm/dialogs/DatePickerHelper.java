/*
 * Shows an AlertDialog holding a DatePicker whose title, start date and event handling come from a
 * DatePickerCallback. Each date change is forwarded to the callback, OK calls onConfirm, and
 * Cancel closes the dialog. After the dialog is shown, a recursive search finds the TextView that
 * displays the current year and clicks it.
 */
package com.fenvaza.mallcomm.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.mallcommapp.simon.R;

import java.util.Calendar;

public class DatePickerHelper {

    /**
     * Searches depth-first, checking children before the view itself. It returns the first
     * TextView whose text equals textContent, or null when none matches.
     */
    private static TextView findTextView(View view, String textContent) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
                View child = ((ViewGroup)view).getChildAt(i);
                TextView found = findTextView(child, textContent);
                if (found != null) {
                    return found;
                }
            }
        }

        if (view instanceof TextView) {
            if (((TextView)view).getText().equals(textContent)) {
                return (TextView)view;
            }
        }

        return null;
    }

    public static void showDatePicker(Context context, DatePickerCallback callback) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);

        DatePicker datePicker = view.findViewById(R.id.data_picker);

        TextView textDialogTitle = view.findViewById(R.id.text_title);
        CharSequence title = callback.getTitle();
        // getTitle must not return null; an empty title hides the header instead of showing a
        // blank one.
        if (title.length() > 0) {
            textDialogTitle.setText(title);
            textDialogTitle.setVisibility(View.VISIBLE);
        } else {
            textDialogTitle.setVisibility(View.GONE);
        }

        // Calendar months are zero-based, as DatePicker expects, so the fields pass through
        // unchanged.
        Calendar date = callback.getDate();

        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                callback.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
            }
        });

        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the dialog on their own after this handler,
                        // so onConfirm need not close it.
                        callback.onConfirm(dialog);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                }).create().show();

        // select the year header so the picker opens on the year list
        TextView yearView = findTextView(view, Integer.toString(datePicker.getYear()));
        // The search matches the picker's year as plain decimal text, so nothing is clicked when
        // no TextView holds exactly that text.
        if (yearView != null) {
            yearView.performClick();
        }
    }

    /**
     * getTitle and getDate are read once, when the dialog is built. onDateChanged fires for each
     * change, and onConfirm fires only on OK.
     */
    public interface DatePickerCallback {
        CharSequence getTitle();
        Calendar getDate();
        void onConfirm(DialogInterface dialog);

        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
