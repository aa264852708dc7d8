/*
 * Clickable labeled row with an observable checked flag, set at construction.
 */
package com.fenvaza.mallcomm.items.views;

import androidx.lifecycle.MutableLiveData;

public class ToggleItem extends ClickableItem {
    private MutableLiveData<Boolean> checked = new MutableLiveData<>();

    public ToggleItem(int type, String label, boolean checked, ClickListener listener) {
        super(type, label, listener);

        this.checked.setValue(checked);
    }

    public MutableLiveData<Boolean> getChecked() {
        return checked;
    }

    public boolean isChecked() {
        Boolean value = this.checked.getValue();
        // A null value counts as unchecked.
        return (value != null) ? value : false;
    }

    public ToggleItem setChecked(boolean checked) {
        // The flag is written only when it changes, so observers are not notified again, and
        // setValue needs the main thread; the method returns this for chaining.
        if (checked != isChecked()) {
            this.checked.setValue(checked);
        }
        return this;
    }
}
