/*
 * Plain note text row; every instance reports stable id 0, like LabelItem.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class NoteItem extends AwardsListItem {


    private final String text;

    public NoteItem(AwardsContext manager, String text) {
        super(manager);
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public int getStableId() {
        return 0;
    }
}
