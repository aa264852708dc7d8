/*
 * Starts as collection with an empty address. Both setters turn null into these defaults, so
 * getType and getAddress never return null.
 */
package com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping;

/**
 * The dispatch chosen for an order: collect or delivery, and the delivery address.
 */
public class DispatchSelection {
    private DispatchType type = DispatchType.collect;
    private ShippingAddress address = new ShippingAddress();

    public DispatchType getType() {
        return type;
    }

    public void setType(DispatchType type) {
        this.type = type == null ? DispatchType.collect : type;
    }

    public ShippingAddress getAddress() {
        return address;
    }

    public void setAddress(ShippingAddress address) {
        this.address = address == null ? new ShippingAddress() : address;
    }

    /**
     * Empty text until the address has every field a delivery needs.
     */
    public CharSequence getAddressSummary() {
        return address.getSummary();
    }
}
