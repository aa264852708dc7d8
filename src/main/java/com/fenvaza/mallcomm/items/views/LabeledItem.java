/*
 * Row pairing a caller-chosen type code, which getType reports, with a display label that has no
 * setter.
 */
package com.fenvaza.mallcomm.items.views;

import com.fenvaza.mallcomm.feed.Row;

public class LabeledItem implements Row {
    private String label;
    private final int type;

    public LabeledItem(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getType() {
        return type;
    }
}
