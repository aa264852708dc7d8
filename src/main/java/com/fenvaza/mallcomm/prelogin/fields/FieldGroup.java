/*
 * Makes a set of checkbox fields act as one choice: each added box is observed, and checking one
 * unchecks the rest and records it as the selection.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import java.util.ArrayList;
import java.util.List;

public class FieldGroup {
    private List<Field> fields = new ArrayList<>();
    private Field selected;

    private void onSelectionChanged(CheckboxField checkboxField, Boolean checked) {
        select(checkboxField);
    }

    public void addField(final CheckboxField checkboxField) {
        this.fields.add(checkboxField);
        // observeForever keeps the group observing for as long as the live data lives; nothing
        // here removes the observer.
        checkboxField.getCheckedData().observeForever(checked -> onSelectionChanged(checkboxField, checked));
    }

    public Field getSelected() {
        return this.selected;
    }

    public void select(CheckboxField checkboxField) {
        if (checkboxField.isChecked()) {
            this.selected = checkboxField;
            for (Field next : this.fields) {
                if (next != checkboxField && (next instanceof CheckboxField)) {
                    ((CheckboxField) next).setChecked(false);
                }
            }
        } else if (this.selected == checkboxField) {
            // Unchecking the selected box clears the selection; unchecking any other box leaves it
            // as it is.
            this.selected = null;
        }
    }
}
