/*
 * Presents one basket order line as a row with a fixed description plus quantity and price labels.
 * Its actions ask the ordering context to update, remove or change options for the line's
 * selection. The updating flag allows only one such request at a time. Each action sets the flag,
 * and the next BasketUpdatedEvent for the session clears it and re-reads both labels. The owner
 * must call release to unregister from the event bus.
 */
package com.fenvaza.mallcomm.checkout.cart;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.modules.shop.ordering.events.BasketUpdatedEvent;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.OrderLine;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.search.SearchFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row view model for an order line in the basket.
 * Quantity and price are re-read when a basket update event arrives
 * on a background thread.
 */
public class OrderLineViewModel extends OrderingViewModel implements SearchFilter {
    private final OrderLine line;
    private final CharSequence description;

    private final MutableLiveData<String> quantityLabel;
    private final MutableLiveData<String> priceLabel;
    /**
     * volatile because the actions set it on the caller's thread while onEvent clears it on a
     * background thread.
     */
    private volatile boolean updating = false;

    public OrderLineViewModel(OrderingContext context, OrderLine orderLine) {
        super(context);
        this.line = orderLine;
        this.quantityLabel = new MutableLiveData<>(readQuantity());
        this.priceLabel = new MutableLiveData<>(readPrice());
        this.description = orderLine.getItem().getDescription();
        // Registered last, after both labels exist, since onEvent posts to them.
        EventBus.getDefault().register(this);
    }

    private String readQuantity() {
        return String.valueOf(getLine().getQuantity());
    }

    private String readPrice() {
        try {
            return getLine().getPrice().getFormatted();
        } catch (ProductPriceNotFoundException ignored) {
        }
        // A missing product price shows "ERROR" in the price label instead of failing the row.
        return "ERROR";
    }

    private ProductSelection getSelection() {
        return getLine().getItem();
    }

    @Override
    public int getLineId() {
        // Derived from the line id's hashCode, so it stays the same for as long as the id does.
        return line.getId().hashCode();
    }

    /**
     * Called by the owner when it drops this view model; it stops handling events.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void increment() {
        // A tap while a request is pending is dropped, not queued; the flag stays set until a
        // basket update event for this session arrives.
        if (!updating) {
            updating = true;
            getOrderingContext().updateItem(getSelection());
        }
    }

    public OrderLine getLine() {
        return line;
    }

    public CharSequence getDescription() {
        return description;
    }

    public MutableLiveData<String> getQuantity() {
        return quantityLabel;
    }

    public MutableLiveData<String> getPrice() {
        return priceLabel;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(BasketUpdatedEvent event){
        if (event != null && getSessionId() == event.getSessionId()) {
            quantityLabel.postValue(readQuantity());
            priceLabel.postValue(readPrice());
            // Any basket update for this session clears the flag, not only one caused by this row.
            updating = false;
        }
    }

    public CharSequence getPriceSummary() {
        return getSelection().getOptions().getSummary();
    }

    public void remove() {
        if (!updating) {
            updating = true;
            getOrderingContext().removeItem(getSelection());
        }
    }

    public void changeOption() {
        if (!updating) {
            updating = true;
            getOrderingContext().addItemOption(line);
        }
    }

    @Override
    public boolean matchesTopic(String pin) {
        return false;
    }

    @Override
    public boolean matchesSearch(String pin) {
        return false;
    }
}
