package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class SelectionFailureRow extends AwardsListItem {

    public SelectionFailureRow(AwardsContext host)
    {
        super(host);
    }

    @Override
    public int getItemId() {
        // All selection failure rows share this one fixed id.
        return -1938147284;
    }
}
