/*
 * A row that exposes a text value; it has no host and its id is always 0.
 */
package com.fenvaza.mallcomm.awards.items;

public class ContentRow extends AwardsListItem {

    private String text;

    public String getText()
    {
        return text;
    }

    @Override
    public int getItemId() {
        return 0;
    }

    protected ContentRow()
    {
        super(null);
    }
}
