/*
 * Dialog content base that passes the layout id to DialogContentBinder and keeps the awards
 * context for subclasses.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.dialogs.DialogContentBinder;

public class AwardDialogBase extends DialogContentBinder {
    protected AwardsContext container;
    public AwardDialogBase(AwardsContext container,int layout) {
        super(layout);
        this.container = container;
    }
}
