/*
 * A row that holds one string value, reads a null value back as an empty string, and has a fixed
 * id of 0.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class ValueRow extends AwardsListItem {

    private final String value;

    public ValueRow(AwardsContext host, String value)
    {
        super(host);
        this.value = value;
    }

    public String getValue()
    {
        return value != null ? value : "";
    }

    @Override
    public int getItemId() {
        return 0;
    }


}
