/*
 * Action button with the default primary style and no listener, and a fixed stable id of 0 instead
 * of a hash.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class DefaultActionItem extends ActionButtonItem{
    public DefaultActionItem(AwardsContext manager, ActionType type, String label) {
        super(manager, type, label);
    }
    @Override
    public int getStableId() {
        return 0;
    }
}
