/*
 * Full award list row showing the other participant's avatar and name, the award title and the
 * date. A tap opens the award information dialog on the main activity.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.api.model.avatar.AvatarData;
import com.fenvaza.mallcomm.dialogs.DialogController;

import java.util.TimeZone;

public class AwardSummaryItem extends AwardsListItem {

    private final Award award;
    private final AvatarData avatar;




    public AwardSummaryItem(AwardsContext host, Award award)
    {
        super(host);

        this.award = award;
        // The avatar is built once from the participant's avatar id, the same user whose name
        // getGiverName returns.
        this.avatar = host.createAvatar(award.getParticipant().getUser().getAvatarId());
    }

    @Override
    public int getStableId() {
        return award.getId().hashCode();
    }

    public AvatarData getAvatar()
    {
        return avatar;
    }

    public String getDateText()
    {
        // Formatted in the device's default time zone with the branding date format.
        return award.getDate().format(TimeZone.getDefault(), BrandingConfig.getDateFormat());
    }

    public String getGiverName()
    {
        return award.getParticipant().getUser().getName();
    }

    public String getAwardName(){
        return award.getTitle().getText();
    }

    public void onClick(View view) {
       final var act =  MainActivity.getInstance();

       // No dialog when the main activity is missing or finishing.
       if(act!=null&&!act.isFinishing()) {
           DialogController.create(new AwardInformationDialog(host,award)).show(act);
       }

    }
}
