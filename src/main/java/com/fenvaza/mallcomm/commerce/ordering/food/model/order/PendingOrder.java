/*
 * Reads the amounts, dispatch type and address summary out of an order's details once, in the
 * constructor, and keeps them in final fields. The getters return these stored references and
 * never go back to the details. So an amount the details return after construction is not seen
 * here, and the payment screen's summary stays as it was when the snapshot was taken.
 */
package com.fenvaza.mallcomm.commerce.ordering.food.model.order;

import com.fenvaza.mallcomm.commerce.pricing.Price;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchType;

/**
 * The order details as they stood when the customer went on to payment: the amounts the payment
 * screen shows, which later basket changes do not alter.
 */
public class PendingOrder {
    private final Price subtotal;
    private final Price fees;
    private final Price delivery;
    private final Price discount;
    private final Price tax;
    private final Price total;
    private final DispatchType dispatchType;
    private final CharSequence addressSummary;

    public PendingOrder(Order details) {
        this.subtotal = details.getSubtotal();
        this.fees = details.getFeesTotal();
        // getDispatchSelection must not return null. It is read twice, here and for the address
        // summary below.
        this.dispatchType = details.getDispatchSelection().getType();
        this.delivery = details.getDeliveryTotal();
        this.discount = details.getDiscountTotal();
        this.tax = details.getTaxTotal();
        this.total = details.getTotal();
        this.addressSummary = details.getDispatchSelection().getAddressSummary();
    }

    public Price getSubtotal() {
        return subtotal;
    }

    public Price getFees() {
        return fees;
    }

    public Price getDelivery() {
        return delivery;
    }

    public Price getDiscount() {
        return discount;
    }

    public Price getTax() {
        return tax;
    }

    public Price getTotal() {
        return total;
    }

    public DispatchType getDispatchType() {
        return dispatchType;
    }

    public CharSequence getAddressSummary() {
        return addressSummary;
    }
}
