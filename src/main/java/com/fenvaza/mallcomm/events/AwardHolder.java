/*
 * An immutable pair that carries an award type together with the awards host it belongs to, so
 * handlers can check which screen it concerns.
 */
package com.fenvaza.mallcomm.events;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.AwardType;

public class AwardHolder {

    private final AwardsContext host;
    private final AwardType award;

    public AwardHolder(AwardsContext host, AwardType award)
    {
        this.host = host;
        this.award = award;
    }

    public AwardType getAward()
    {
        return award;
    }

    public AwardsContext getHost()
    {
        return host;
    }
}
