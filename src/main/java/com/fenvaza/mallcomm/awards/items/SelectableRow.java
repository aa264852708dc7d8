/*
 * A person row that can be searched by name and whose selection state lives in LiveData for the
 * view to observe. Each row registers on the default EventBus when built, and release must be
 * called to unregister it. A click posts a SessionEvent instead of changing state directly. Every
 * registered row of the same host gets that event on the main thread: the clicked row toggles and
 * updates the host's award receiver, and all other rows deselect, which gives single selection.
 */
package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.events.SessionEvent;
import com.fenvaza.mallcomm.search.SearchFilter;
import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.core.text.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectableRow extends AwardsListItem implements SearchFilter {

    private final Session item;
    private final MutableLiveData<Boolean> selected = new MutableLiveData<>();

    public SelectableRow(AwardsContext host, Session item, boolean isSelected)
    {
        super(host);
        // Set synchronously so that isSelected is valid at once; later changes use postValue.
        selected.setValue(isSelected);
        this.item = item;
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean matchesTopic(String query)
    {
        return false;
    }

    @Override
    public boolean matchesSearch(String query)
    {
        return StringUtils.matches(item.getName(), query);
    }

    @Override
    public int getItemId()
    {
        return item.hashCode();
    }

    public boolean isSelected() {
        return selected.getValue();
    }

    public Session getItem() {
        return item;
    }

    /**
     * Called by the screen that built this row when it drops it (list rebuilt or screen destroyed).
     */
    public void release()
    {
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<Boolean> getSelectedLiveData()
    {
        return selected;
    }

    public void onClick(View v)
    {
        // post this so that all other selectable rows can
        // deselect themselves if we are selecting
        EventBus.getDefault().post(new SessionEvent(host, item));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionEvent event)
    {
        if (event == null)
            return;
        // Events from a different host are ignored, so separate award screens do not clear each
        // other's selection.
        if (event.getHost() != host)
            return;
        Session other = event.getSession();
        // Rows match by session id, not by object identity.
        if (other.getId().equals(item.getId()))
        {
            // just toggle
            if (selected.getValue())
            {
                selected.postValue(false);
                host.setAwardReceiver(null);
            }
            else
            {
                selected.postValue(true);
                host.setAwardReceiver(item);
            }
        }
        else
        {
            selected.postValue(false);
        }
    }
}
