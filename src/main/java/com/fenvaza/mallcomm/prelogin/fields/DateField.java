/*
 * Lets a date field be filled from a picker dialog instead of the keyboard: showDatePicker parses
 * the stored text into a calendar, the dialog callback edits that calendar as the user moves the
 * picker, and confirming writes the calendar back as text in the same format.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.dialogs.DatePickerHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateField extends Field {
    /**
     * Default-locale date format in the default style, used both to parse the stored text and to
     * format the confirmed date, so a value written here parses back when the picker opens again.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance();

    DateField(String name, String label, String hint, FieldValidator fieldValidator, String initialValue) {
        super(FieldType.Date, name, label, hint, fieldValidator, initialValue);
    }

    void showDatePicker(View view) {
        Date date;
        String valueString = getValueString();
        if (valueString.length() > 0) {
            try {
                date = this.dateFormat.parse(valueString);
            } catch (Exception e) {
                date = null;
            }
        } else {
            date = null;
        }
        // Empty or unparsable text falls back to the current date, so the picker always opens on a
        // real day.
        if (date == null) {
            date = Calendar.getInstance().getTime();
        }
        final Calendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        DatePickerHelper.showDatePicker(view.getContext(), new DatePickerHelper.DatePickerCallback() {
            public Calendar getDate() {
                return gregorianCalendar;
            }

            public void onConfirm(DialogInterface dialogInterface) {
                // The confirmed date is stored as formatted text, which is exactly what the next
                // showDatePicker call parses.
                DateField.this.setValue(new SelectionOption(DateField.this.dateFormat.format(gregorianCalendar.getTime())));
                dialogInterface.dismiss();
            }

            public CharSequence getTitle() {
                return MallcommApplication.getBoolean(R.bool.prelogin_label_as_dialog_title) ? DateField.this.getLabel() : DateField.this.getHint();
            }

            public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The month arrives zero-based, as Calendar.set expects, and the time of day taken
                // from the starting date is left unchanged.
                gregorianCalendar.set(year, month, dayOfMonth);
            }
        });
    }

    /**
     * Returning false keeps attach from showing the soft keyboard for this field.
     */
    @Override
    public boolean usesKeyboard() {
        return false;
    }
}
