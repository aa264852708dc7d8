/*
 * Holds one choice from a fixed array of options, tracked as an index where -1 means none.
 * Choosing by index, option or value sets the index, writes the option's label, not its value,
 * into the inherited string value, and notifies an optional listener; getValue returns the chosen
 * option or a fresh empty one.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.callbacks.Callback;

public class SelectionField extends Field {
    private final SelectionOption[] options;
    private int selectedIndex = -1;
    private boolean editable = true;

    private Callback<SelectionOption> selectionListener;

    public SelectionField(String key, String label, String hint, FieldValidator validator, SelectionOption[] options) {
        this(key, label, hint, validator, options, -1);
    }

    public SelectionField(String key, String label, String hint, FieldValidator validator, SelectionOption[] options, int defaultIndex) {
        super(FieldType.Selection, key, label, hint, validator);

        this.options = options;

        // Stored as given, without writing a label into the string value or checking its range.
        selectedIndex = defaultIndex;
    }

    @Override
    public boolean usesKeyboard() {
        return false;
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // Resetting the index makes getValue report no selection after the inherited value is
        // cleared.
        selectedIndex = -1;
    }

    @Override
    public SelectionOption getValue() {
        if (selectedIndex >= 0) {
            return options[selectedIndex];
        } else {
            return SelectionOption.empty();
        }
    }

    @Override
    public void setValue(SelectionOption option) {
        for (int i = 0; i < options.length; i++) {
            // Matches by identity; an equal but distinct option falls back to selectValue on its
            // value string.
            if (options[i] == option) {
                selectIndex(i);
                return;
            }
        }

        Logger.log("SelectionField", "Warning, SelectionField delegating to selectValue()");
        selectValue(option.value);
    }

    public SelectionOption[] getOptions() {
        return options;
    }

    boolean isEditable() {
        return editable;
    }

    public void selectIndex(int index) {
        selectedIndex = index;
        // An index outside the array, -1 included, throws before the listener is called.
        getValueLive().setValue(options[index].label);

        if (selectionListener != null) {
            selectionListener.onResult(getValue());
        }
    }

    public SelectionField selectValue(String value) {
        // The loop does not stop at a match, so with duplicate values the last one wins and the
        // listener fires per match; no match leaves the selection unchanged.
        for (int i = 0; i < options.length; i++) {
            if (androidx.core.util.ObjectsCompat.equals(value, options[i].value)) {
                selectIndex(i);
            }
        }

        return this;
    }

    public SelectionField setSelectionListener(Callback<SelectionOption> listener) {
        selectionListener = listener;
        return this;
    }

    public SelectionField setEditable(boolean value) {
        editable = value;
        return this;
    }
}
