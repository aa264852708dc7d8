package com.fenvaza.mallcomm.awards.items;

import android.view.View;

import com.fenvaza.mallcomm.awards.AwardsContext;
import com.fenvaza.mallcomm.events.AwardHolder;
import com.fenvaza.mallcomm.awards.models.AwardType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Selectable award type row. All rows coordinate through the default EventBus, so at most one per
 * host ends up selected.
 */
public class AwardSelectItem extends AwardsListItem {


    private final AwardType award;
    private final androidx.lifecycle.MutableLiveData<Boolean> selected = new androidx.lifecycle.MutableLiveData<>();

    public AwardSelectItem(AwardsContext host,AwardType award, boolean selected)
    {
        super(host);
        this.selected.setValue(selected);
        this.award = award;
        //subscribe
        EventBus.getDefault().register(this);
    }

    @Override
    public int getStableId() {
        return award.getId().hashCode();
    }

    public String getName()
    {
        return award.getName();
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getSelected(){
        return selected;
    }

    /**
     * Called by the screen that built this row when it drops it (list rebuilt or screen destroyed).
     */
    public void release() {
        //unsubscribe
        EventBus.getDefault().unregister(this);
    }

    public String getSubtitle()
    {
        return award.getSubtitle();
    }

    public String getTimestamp()
    {
        return award.getTimestamp();
    }

    public void onClick(View view)
    {
        var eb = EventBus.getDefault();

        // The event also reaches this item, which handles its own toggle in onEvent like every
        // other row.
        eb.post(new AwardHolder(host,award));

    }



    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardHolder holder)
    {
        //ensure it's for us

        if(holder != null && holder.getHost() == host) {
            //if so, then deal with it
            if (holder.getAward().equals(award)) {
                // Clicking an already selected row deselects it and clears the host's selection.
                if (selected.getValue()) {
                    selected.postValue(false);

                    //tell them to null it out
                    host.setSelectedAwardType(null);
                }
                else {
                    selected.postValue(true);
                    //the current item was selected, tell the manager it's selected
                    host.setSelectedAwardType(award);
                }
            } else {
                //someone else was selected, unset us
                selected.postValue(false);
            }
        }
    }

}
