/*
 * Row holder for a grid's items and layout spec; its row type is whatever the spec reports,
 * starting from GridSpec(0, 3).
 */
package com.fenvaza.mallcomm.items.views;

import com.fenvaza.mallcomm.feed.Row;

import java.util.Collection;

public class GridData implements Row {
    public Collection<?> items;
    public GridSpec spec = new GridSpec(0, 3);

    @Override
    public int getType() {
        return spec.getType();
    }
}
