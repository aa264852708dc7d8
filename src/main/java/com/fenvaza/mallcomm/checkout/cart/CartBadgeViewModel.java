/*
 * Keeps three basket badge labels as LiveData: the item count, the formatted total, and whether
 * any lines exist. Each is read from the base class's basket when the view model is built. All
 * three are read again whenever a BasketUpdatedEvent for the same session arrives. The owner must
 * call release when it is done, so the event bus stops delivering to this object.
 */
package com.fenvaza.mallcomm.checkout.cart;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.modules.shop.ordering.events.BasketUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartBadgeViewModel extends OrderingViewModel {
    private MutableLiveData<String> countLabel;
    private MutableLiveData<String> totalLabel;
    private MutableLiveData<Boolean> hasItems;

    public CartBadgeViewModel(OrderingContext context) {
        super(context);
        this.hasItems = new MutableLiveData<>(readHasItems());
        this.countLabel = new MutableLiveData<>(readCount());
        this.totalLabel = new MutableLiveData<>(readTotal());
        // Registered only after all three LiveData fields exist, because onEvent posts to them and
        // could otherwise run against null fields.
        EventBus.getDefault().register(this);
    }

    private String readCount() {
        return String.valueOf(getBasket().getItemCount());
    }

    private String readTotal() {
        return getBasket().getOrderDetails().getTotal().getFormatted();
    }

    private boolean readHasItems() {
        return getBasket().getLineCount() > 0;
    }

    /**
     * Called by the owner when it drops this view model; it stops handling events.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<String> getCountLabel() {
        return countLabel;
    }

    public MutableLiveData<String> getTotalLabel() {
        return totalLabel;
    }

    public MutableLiveData<Boolean> getHasItems() {
        return hasItems;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(BasketUpdatedEvent event){
        // Events for other sessions are ignored. BACKGROUND delivery runs off the main thread, so
        // postValue is used, and observers see the new labels later on the main thread.
        if (event != null && getSessionId() == event.getSessionId()) {
            countLabel.postValue(readCount());
            totalLabel.postValue(readTotal());
            hasItems.postValue(readHasItems());
        }
    }

    @Override
    public int getLineId() {
        return 0;
    }
}
