package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class CantFindRow extends AwardsListItem {

    public CantFindRow(AwardsContext host)
    {
        super(host);
    }

    public void onClick(View v) {
        // Clicking asks the host to show the failure step. Every CantFindRow reports the same fixed id.
        host.showGiveFailure();
    }

    @Override
    public int getItemId() {
        return 372252747;
    }
}
