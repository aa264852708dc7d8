package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class SpacerRow extends AwardsListItem {

    public SpacerRow(AwardsContext host)
    {
        super(host);
    }

    @Override
    public int getItemId() {
        // All spacer rows share this one fixed id.
        return -1938147284;
    }
}
