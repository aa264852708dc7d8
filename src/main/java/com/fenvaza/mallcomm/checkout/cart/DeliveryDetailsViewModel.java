package com.fenvaza.mallcomm.checkout.cart;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps five formatted order amounts as live labels: subtotal, fees, tax, discount and total. They
 * are refreshed when an Order event for this session and basket arrives.
 */
public class DeliveryDetailsViewModel extends OrderingViewModel {
    /**
     * Field initializers run after the superclass constructor has returned, so these basket reads
     * can use the context it stored.
     */
    private final MutableLiveData<String> firstLine = new MutableLiveData<>(readName());
    private final MutableLiveData<String> secondLine = new MutableLiveData<>(readCity());
    private final MutableLiveData<String> cityLine = new MutableLiveData<>(readCountry());
    private final MutableLiveData<String> postcodeLine = new MutableLiveData<>(readPostcode());
    private final MutableLiveData<String> countryLine = new MutableLiveData<>(readPhone());

    private String readCity() {
        return getBasket().getOrderDetails().getFeesTotal().getFormatted();
    }

    private String readPostcode() {
        return getBasket().getOrderDetails().getDiscountTotal().getFormatted();
    }

    private String readCountry() {
        return getBasket().getOrderDetails().getTaxTotal().getFormatted();
    }

    private String readName() {
        return getBasket().getOrderDetails().getSubtotal().getFormatted();
    }

    private String readPhone() {
        return getBasket().getOrderDetails().getTotal().getFormatted();
    }

    public DeliveryDetailsViewModel(OrderingContext context) {
        super(context);
        // Registered only after every label is filled, so an event cannot reach half-built fields.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by the owner when it drops this view model; it stops handling events.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<String> getFirstLine() {
        return firstLine;
    }

    public MutableLiveData<String> getSecondLine() {
        return secondLine;
    }

    public MutableLiveData<String> getCityLine() {
        return cityLine;
    }

    public MutableLiveData<String> getPostcodeLine() {
        return postcodeLine;
    }

    public MutableLiveData<String> getCountryLine() {
        return countryLine;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Order event){
        // Session and basket id must both match. An event for another basket in the same session
        // is ignored.
        if (event != null && getSessionId() == event.getSessionId() && getBasket().getId().equals(event.getBasketId())) {
            firstLine.postValue(readName());
            secondLine.postValue(readCity());
            cityLine.postValue(readCountry());
            postcodeLine.postValue(readPostcode());
            countryLine.postValue(readPhone());
        }
    }

    @Override
    public int getLineId() {
        return 0;
    }
}
