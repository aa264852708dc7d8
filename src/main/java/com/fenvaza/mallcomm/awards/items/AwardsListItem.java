/*
 * Common base for awards list rows, holding the awards context each row uses for data, callbacks
 * and navigation.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.feed.Row;

public abstract class AwardsListItem implements Row {
    protected final AwardsContext host;

    public AwardsListItem(AwardsContext host)
    {
        this.host = host;
    }

    public AwardsContext getHost()
    {
        return host;
    }

}
