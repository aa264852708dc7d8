/*
 * Bundles the no and yes reminder options built from one StreamItem into a single row.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.feed.Row;

public class ReminderPair implements Row
{
    public final ReminderOption noOption;
    public final ReminderOption yesOption;

    public ReminderPair(StreamItem item) {
        this.noOption = new ReminderOption(item, ReminderOption.ReminderChoice.NO);
        this.yesOption = new ReminderOption(item, ReminderOption.ReminderChoice.YES);
    }

    @Override
    public int getId() { return this.noOption.getId(); }

    public ReminderOption getYesOption() { return this.yesOption; }

    public ReminderOption getNoOption() { return this.noOption; }
}
