package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class PeopleHeaderRow extends AwardsListItem {

    private final String key;

    public PeopleHeaderRow(AwardsContext host, String key)
    {
        super(host);
        this.key = key;
    }

    @Override
    public int getItemId() {
        // return a stable id based on a hash of the key
        return key.hashCode();
    }

    public String getKey() {
        return key;
    }
}
