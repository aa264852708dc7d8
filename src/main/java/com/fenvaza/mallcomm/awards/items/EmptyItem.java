/*
 * Placeholder row with no host and a fixed id of 0.
 */
package com.fenvaza.mallcomm.awards.items;

public class EmptyItem extends AwardsListItem{

    @Override
    public int getStableId() {
        return 0;
    }

    protected EmptyItem() {
        super(null);
    }
}
