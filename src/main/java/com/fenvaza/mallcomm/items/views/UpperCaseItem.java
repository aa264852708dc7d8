/*
 * Labeled row whose three-argument constructor can upper-case the label in the default locale
 * before storing it.
 */
package com.fenvaza.mallcomm.items.views;

public class UpperCaseItem extends LabeledItem {
    public UpperCaseItem(int type, String label) {
        super(type, label);
    }

    public UpperCaseItem(int type, String label, boolean upper) {
        this(type, upper ? label.toUpperCase() : label);
    }
}
