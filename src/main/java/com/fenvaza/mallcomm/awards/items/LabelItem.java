/*
 * Plain text label row; every instance reports stable id 0.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class LabelItem extends AwardsListItem {

    private final String text;


    public LabelItem(AwardsContext manager, String text) {
        super(manager);
        this.text = text;
    }

    public String getText(){
        return text;
    }

    @Override
    public int getStableId() {
        return 0;
    }
}
