package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class NoResultsRow extends AwardsListItem {

    public NoResultsRow(AwardsContext host)
    {
        super(host);
    }

    public void onClick(View v) {
        // Does the same on click as CantFindRow but keeps its own fixed id.
        host.showGiveFailure();
    }

    @Override
    public int getItemId() {
        return -628825833;
    }
}
