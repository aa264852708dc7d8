package com.fenvaza.mallcomm.ordering;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.modules.shop.ordering.data.history.OrderHistoryEntry;

import org.json.JSONObject;

/**
 * A site's ordering terms, sent with its menu as "config": the service fee, the tax rate included
 * in the prices, the delivery price and the subtotal from which delivery is free (amounts in minor
 * units). Without a config nothing is added. Posted on EventBus when a menu brings a new one.
 */
public class OrderingConfig {
    private final OrderingContext context;
    private final long serviceFee;
    private final int taxRate;
    private final long deliveryPrice;
    private final long freeDeliveryFrom;

    public OrderingConfig(OrderingContext context) {
        this.context = context;
        this.serviceFee = 0;
        this.taxRate = 0;
        this.deliveryPrice = 0;
        this.freeDeliveryFrom = 0;
    }

    public OrderingConfig(OrderingContext context, JSONObject json) {
        this.context = context;
        this.serviceFee = json.optLong("serviceFee", 0);
        this.taxRate = json.optInt("taxRate", 0);
        this.deliveryPrice = json.optLong("deliveryPrice", 0);
        this.freeDeliveryFrom = json.optLong("freeDeliveryFrom", 0);
    }

    public OrderingContext getContext() {
        return context;
    }

    public long getServiceFee() {
        return serviceFee;
    }

    public int getTaxRate() {
        return taxRate;
    }

    public long getDeliveryPrice() {
        return deliveryPrice;
    }

    public long getFreeDeliveryFrom() {
        return freeDeliveryFrom;
    }

    /**
     * The signed-in customer's orders across all sites.
     */
    public static class Hub {

        /**
         * The customer's submitted and paid orders, newest first.
         */
        public static ApiRequest<ItemList<OrderHistoryEntry>> getHistory() {
            return ApiClient.request("ordering/orders/history",
                    response -> new ItemList<>(response.getResultItems(), OrderHistoryEntry::new));
        }
    }
}
