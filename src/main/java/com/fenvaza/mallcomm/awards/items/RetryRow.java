package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class RetryRow extends AwardsListItem {

    public RetryRow(AwardsContext host)
    {
        super(host);
    }

    public void onClick(View v) {
        // Does the same on click as ButtonRow but keeps its own fixed id.
        host.showGiveFailure();
    }

    @Override
    public int getItemId() {
        return -628825833;
    }
}
