/*
 * An immutable event that carries a session and the awards host it came from. Selectable rows post
 * it on click and ignore any copy whose host is not their own.
 */
package com.fenvaza.mallcomm.events;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.data.model.Session;

public class SessionEvent {

    private final Session session;
    private final AwardsContext host;

    public SessionEvent(AwardsContext host, Session session)
    {
        this.host = host;
        this.session = session;
    }

    public AwardsContext getHost()
    {
        return host;
    }

    public Session getSession()
    {
        return session;
    }
}
