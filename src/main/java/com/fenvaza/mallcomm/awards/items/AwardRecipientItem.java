/*
 * List row for an award-received entry that opens that entry's received-awards screen for the
 * host's current team location.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards2.AwardsReceivedAwardsFragment;
import com.fenvaza.mallcomm.awards.models.AwardsReceived;

public class AwardRecipientItem extends AwardSubItem {


    public AwardRecipientItem(AwardsContext manager, AwardsReceived item) {
        super(manager, item);
    }


    public void onClick(View view) {
        // Without a team location there is nothing to navigate to, so the click is ignored.
        final var category = host.getTeamLocation();
        if(category!=null) {
            NavigationController.getInstance().getNavigator().push(AwardsReceivedAwardsFragment.newInstance(category, item));
        }
    }
}
