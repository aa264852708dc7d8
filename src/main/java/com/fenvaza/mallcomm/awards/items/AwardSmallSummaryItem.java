/*
 * Compact list row for a single award, showing its date and the giver and receiver names. A tap
 * opens the award information dialog on the main activity.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.dialogs.DialogController;

public class AwardSmallSummaryItem extends AwardsListItem {

    private final Award award;

    public AwardSmallSummaryItem(AwardsContext manager, Award award) {
        super(manager);
        this.award = award;
    }

    @Override
    public int getStableId() {
        // Salted with a fixed tag, so this row's id is not simply the award id's hash.
        return ObjectsCompat.hash("ItemAwardsSmallAwardSummaryIcon",award.getId());
    }

    public String getAwardDate()
    {
        return AwardRow.formatAwardDate(award.getDate(),false);
    }

    public String getGiverName()
    {
        return award.getGiver().getSession().getName();
    }

    public String getReceiverName()
    {
        return award.getReceiver().getSession().getName();
    }

    public void onClick(View view) {
        final var act =  MainActivity.getInstance();


        // The dialog is shown only when the main activity exists and is not finishing; otherwise
        // the tap is ignored.
        if(act!=null&&!act.isFinishing()) {
            DialogController.create(new AwardInformationDialog(host,award)).show(act);
        }
    }
}
