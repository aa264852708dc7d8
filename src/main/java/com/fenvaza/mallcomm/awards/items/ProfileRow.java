/*
 * A row whose four text lines are read from the host's awards state on each call instead of being
 * stored, so it shows the state at the moment the view asks. Its id is 0.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class ProfileRow extends AwardsListItem {

    public ProfileRow(AwardsContext host)
    {
        super(host);
    }

    public String getPrimaryText() {
        return host.getAwardsState().getPrimaryText();
    }
    public String getSecondaryText() {
        return host.getAwardsState().getSecondaryText();
    }
    public String getTertiaryText() {
        return host.getAwardsState().getTertiaryText();
    }
    public String getQuaternaryText() {
        return host.getAwardsState().getQuaternaryText();
    }

    @Override
    public int getItemId() {
        return 0;
    }


}
