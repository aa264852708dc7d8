package com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping;

import com.fenvaza.mallcomm.commerce.ordering.food.model.settings.DispatchSettings;

/**
 * How the order reaches the customer: collected at the store or delivered.
 */
public enum DispatchType {
    collect,
    delivery;

    /**
     * The same choice as the store settings name it.
     */
    public DispatchSettings.DispatchType toDispatchType() {
        return this == delivery ? DispatchSettings.DispatchType.delivery : DispatchSettings.DispatchType.collection;
    }
}
