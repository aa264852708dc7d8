package com.fenvaza.mallcomm.commerce.shop.ordering.model.order;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.commerce.pricing.Price;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.discount.Discount;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchSelection;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchType;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.Basket;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.OrderLine;
import com.fenvaza.mallcomm.ordering.OrderingConfig;
import com.fenvaza.mallcomm.ordering.OrderingContext;

import org.greenrobot.eventbus.EventBus;

/**
 * The basket's order details: its totals, computed from the basket lines and the site's ordering
 * config (service fee, tax rate, delivery price), the discount and the dispatch choice. Every
 * change is posted on EventBus as this object, so the labels showing it refresh.
 */
public class Order {
    private final Basket basket;
    private final DispatchSelection dispatchSelection = new DispatchSelection();
    private Discount discount;

    public Order(Basket basket) {
        this.basket = basket;
    }

    private OrderingContext getContext() {
        return basket.getContext();
    }

    private OrderingConfig getConfig() {
        return getContext().getOrderingConfig();
    }

    private Price price(long amount) {
        return new Price(amount, getContext().getLocale(), getContext().getCurrency());
    }

    /**
     * The sum of the lines; a line without a price counts as nothing.
     */
    public long getSubtotalAmount() {
        long amount = 0;
        for (OrderLine line : basket.getLines()) {
            try {
                amount += line.getPrice().getAmount();
            } catch (ProductPriceNotFoundException e) {
                // no price, nothing to add
            }
        }
        return amount;
    }

    public long getFeesAmount() {
        return basket.getItemCount() > 0 ? getConfig().getServiceFee() : 0;
    }

    public long getDeliveryAmount() {
        if (dispatchSelection.getType() != DispatchType.delivery) {
            return 0;
        }
        OrderingConfig config = getConfig();
        long freeFrom = config.getFreeDeliveryFrom();
        return (freeFrom > 0 && getSubtotalAmount() >= freeFrom) ? 0 : config.getDeliveryPrice();
    }

    public long getDiscountAmount() {
        return discount == null ? 0 : discount.amountFor(getSubtotalAmount());
    }

    public long getTotalAmount() {
        return getSubtotalAmount() + getFeesAmount() + getDeliveryAmount() - getDiscountAmount();
    }

    /**
     * The tax included in the total at the config's rate: 8% in a total of 10800 is 800.
     */
    public long getTaxAmount() {
        int rate = getConfig().getTaxRate();
        return rate <= 0 ? 0 : Math.round(getTotalAmount() * rate / (100.0 + rate));
    }

    public Price getSubtotal() {
        return price(getSubtotalAmount());
    }

    public Price getFeesTotal() {
        return price(getFeesAmount());
    }

    public Price getTaxTotal() {
        return price(getTaxAmount());
    }

    public Price getDiscountTotal() {
        return price(getDiscountAmount());
    }

    /**
     * What delivery costs for this order now; free for collection.
     */
    public Price getDeliveryPrice() {
        if (dispatchSelection.getType() != DispatchType.delivery) {
            // the price a delivery would have, so the delivery option can show it
            OrderingConfig config = getConfig();
            long freeFrom = config.getFreeDeliveryFrom();
            return price((freeFrom > 0 && getSubtotalAmount() >= freeFrom) ? 0 : config.getDeliveryPrice());
        }
        return price(getDeliveryAmount());
    }

    /**
     * What delivery adds to the total: nothing for collection.
     */
    public Price getDeliveryTotal() {
        return price(getDeliveryAmount());
    }

    public Price getTotal() {
        return price(getTotalAmount());
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
        notifyChanged();
    }

    public DispatchSelection getDispatchSelection() {
        return dispatchSelection;
    }

    public void setDispatchType(DispatchType type) {
        dispatchSelection.setType(type);
        notifyChanged();
    }

    public void setDeliveryAddress(ShippingAddress address) {
        dispatchSelection.setAddress(address);
        notifyChanged();
    }

    public int getSessionId() {
        return getContext().getSiteId();
    }

    public String getBasketId() {
        return basket.getId();
    }

    /**
     * Tells the subscribers that the totals, discount or dispatch changed.
     */
    public void notifyChanged() {
        EventBus.getDefault().post(this);
    }
}
