/*
 * A row that exposes a selection field. Subclasses or same-package code build it without a host,
 * and its id is always 0.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.prelogin.fields.SelectionField;

public class FieldRow extends AwardsListItem {

    private SelectionField field;

    public SelectionField getField()
    {
        return field;
    }

    @Override
    public int getItemId() {
        return 0;
    }

    protected FieldRow()
    {
        super(null);
    }
}
