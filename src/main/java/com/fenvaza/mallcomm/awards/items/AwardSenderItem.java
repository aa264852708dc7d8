/*
 * List row for an award sender, showing their avatar, name and award count. A tap opens the
 * received-awards screen for that sender within the host's team location.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards2.AwardsReceivedFragment;
import com.fenvaza.mallcomm.awards.models.AwardCount;
import com.fenvaza.mallcomm.api.model.avatar.AvatarData;

public class AwardSenderItem extends AwardsListItem{


    private final AwardCount award;
    private final AvatarData avatar;

    public AwardSenderItem(AwardsContext manager, AwardCount award)
    {
        super(manager);
        this.award = award;
        // The avatar is built once from the user's avatar id and reused on every bind.
        this.avatar = manager.createAvatar(award.getUser().getAvatarId());
    }



    @Override
    public int getStableId() {
        // Keyed on the sender's user id, so the row keeps its identity when only the count
        // changes.
        return award.getUser().getId().hashCode();
    }

    public AvatarData getAvatar()
    {
        return avatar;
    }

    public String getLabel()
    {
        // The count wrapped in brackets, for example 3 becomes "(3)".
        return "("+award.getCount()+")";
    }

    public String getName() {
        return award.getUser().getName();
    }

    public void onClick(View view) {
        final var category = host.getTeamLocation();
        // A null team location makes the click a no-op.
        if(category!=null) {
            NavigationController.getInstance().getNavigator().push(AwardsReceivedFragment.newInstance(category, award));
        }
    }
}
