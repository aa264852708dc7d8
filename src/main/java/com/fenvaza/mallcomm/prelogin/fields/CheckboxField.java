/*
 * Checkbox form field that keeps its state in the inherited string value, where "1" means checked
 * and anything else, including the default "", means unchecked. A boolean LiveData mapped from
 * that string lets views observe the state, while setChecked and toggle write "1" or "0" back.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

public class CheckboxField extends Field {
    private LiveData<Boolean> checkedData;
    private boolean enabled = true;

    public CheckboxField(String name, CharSequence label, FieldValidator validator) {
        this(name, label, validator, "");
    }

    public CheckboxField(String name, CharSequence label, FieldValidator validator, String defaultValue) {
        super(FieldType.Checkbox, name, label, "", validator, defaultValue);

        checkedData = Transformations.map(getValueLive(), "1"::equals);
    }

    @Override
    public boolean usesKeyboard() {
        return false;
    }

    public LiveData<Boolean> getCheckedData() {
        return checkedData;
    }

    public boolean isChecked() {
        Boolean value = checkedData.getValue();
        // A null from checkedData counts as unchecked.
        return value != null && value;
    }

    public void setChecked(boolean checked) {
        getValueLive().setValue(checked ? "1" : "0");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() { return enabled; }

    public void toggle() {
        setChecked(!isChecked());
    }
}
