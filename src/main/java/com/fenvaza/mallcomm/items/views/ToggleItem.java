package com.fenvaza.mallcomm.items.views;

import androidx.lifecycle.n;

public class ToggleItem extends ClickableItem {
    private n<Boolean> checked = new n<>();

    public ToggleItem(int type, String label, boolean checked, ClickListener listener) {
        super(type, label, listener);

        this.checked.o(checked);
    }

    public n<Boolean> getChecked() {
        return checked;
    }

    public boolean isChecked() {
        // No value set yet counts as unchecked.
        Boolean value = this.checked.e();
        return (value != null) ? value : false;
    }

    /**
     * Writes only when the state actually changes. Returns this so calls can be chained.
     */
    public ToggleItem setChecked(boolean checked) {
        if (checked != isChecked()) {
            this.checked.o(checked);
        }
        return this;
    }
}
