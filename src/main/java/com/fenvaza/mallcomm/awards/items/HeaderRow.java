/*
 * A labelled header row for the awards list. Every instance reports id 0, so the id cannot tell
 * two headers apart.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class HeaderRow extends AwardsListItem {

    String label;

    public HeaderRow(AwardsContext host, String label)
    {
        super(host);
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    @Override
    public int getItemId() {
        return 0;
    }
}
