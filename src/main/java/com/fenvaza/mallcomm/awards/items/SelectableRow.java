package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import androidx.lifecycle.n;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.events.SessionEvent;
import com.fenvaza.mallcomm.common.SearchFilter;
import com.fenvaza.mallcomm.core.model.Session;
import com.fenvaza.mallcomm.core.text.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row for one session. Selecting it deselects every other row of the same host and makes this
 * session the host's award receiver.
 */
public class SelectableRow extends AwardsListItem implements SearchFilter {

    private final Session item;
    private final n<Boolean> selected = new n<>();

    /**
     * item must be non-null, since search, id and event handling all read from it.
     */
    public SelectableRow(AwardsContext host, Session item, boolean isSelected)
    {
        super(host);
        selected.o(isSelected);
        this.item = item;
        EventBus.c().n(this);
    }

    @Override
    public boolean isHidden(String query)
    {
        // Always returns false, whatever the query.
        return false;
    }

    @Override
    public boolean matchesQuery(String query)
    {
        return StringUtils.matches(item.getName(), query);
    }

    @Override
    public int getItemId()
    {
        return item.hashCode();
    }

    public boolean isSelected() {
        return selected.e();
    }

    public Session getItem() {
        return item;
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        EventBus.c().p(this);
    }

    public n<Boolean> getSelectedLiveData()
    {
        return selected;
    }

    public void onClick(View v)
    {
        // post this so that all other selectable rows can
        // deselect themselves if we are selecting
        EventBus.c().j(new SessionEvent(host, item));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvent event)
    {
        if (event == null)
            return;
        // Identity check, so rows belonging to another host ignore the event even for the same
        // session.
        if (event.getHost() != host)
            return;
        Session other = event.getSession();
        // Matches on id, not object identity. The event's session must have a non-null id.
        if (other.getId().equals(item.getId()))
        {
            // just toggle
            if (selected.e())
            {
                selected.l(false);
                // Clicking the selected row again clears the receiver.
                host.setAwardReceiver(null);
            }
            else
            {
                selected.l(true);
                host.setAwardReceiver(item);
            }
        }
        else
        {
            // Another session was picked, so this row only drops its selection and leaves the
            // receiver alone.
            selected.l(false);
        }
    }
}
