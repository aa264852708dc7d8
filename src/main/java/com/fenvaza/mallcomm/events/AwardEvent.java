/*
 * An event type built from an awards host and an award.
 */
package com.fenvaza.mallcomm.events;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.awards.models.Award;

public class AwardEvent {
    public AwardEvent(AwardsContext host, Award award) {
    }
}
