/*
 * Base row wrapping an AwardsReceived entry, exposing its count, name and description for binding;
 * subclasses add click behaviour.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.AwardsReceived;

public class AwardSubItem extends AwardsListItem {
    protected final AwardsReceived item;

    public AwardSubItem(AwardsContext manager, AwardsReceived item)
    {
        super(manager);

        this.item = item;
    }

    @Override
    public int getStableId() {
        // Keyed on the entry's id hash, so rows for the same entry keep one identity across
        // rebuilds.
        return item.getId().hashCode();
    }

    public String getNumber(){
        // The count as text, for example 5 becomes "5".
        return String.valueOf(item.getCount());
    }
    public String getName()
    {
        return item.getName();
    }
    public CharSequence getDescription()
    {

        return item.getDescription();
    }


}
