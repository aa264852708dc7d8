/*
 * Turns one OrderHistoryEntry into the texts of a My orders row: the store name, the order key,
 * the date in the device's time zone, a localized status and the entry's formatted total. As a
 * Row, its id comes from the order key.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.modules.shop.ordering.data.history.OrderHistoryEntry;

import java.util.TimeZone;

/**
 * A row of My orders: store, date, status and total of one past order.
 */
public class OrderHistoryItemViewModel implements Row {
    private final OrderHistoryEntry entry;

    public OrderHistoryItemViewModel(OrderHistoryEntry entry) {
        this.entry = entry;
    }

    public OrderHistoryEntry getEntry() {
        return entry;
    }

    public String getTitle() {
        return entry.getStoreName();
    }

    public String getOrderNumber() {
        return entry.getKey();
    }

    /**
     * e.g. "12 Mar 2024 18:30", in the device's time zone.
     */
    public String getDate() {
        return entry.getDate().format(TimeZone.getDefault(), "dd MMM yyyy HH:mm");
    }

    public String getStatus() {
        // Only the keys paid, submitted and cancelled have their own text, matched
        // case-sensitively. Any other status, including one the app does not know, shows as open.
        switch (entry.getStatus()) {
            case "paid":
                return MallcommApplication.getStringResource(R.string.ordering_order_status_paid);
            case "submitted":
                return MallcommApplication.getStringResource(R.string.ordering_order_status_submitted);
            case "cancelled":
                return MallcommApplication.getStringResource(R.string.ordering_order_status_cancelled);
            default:
                return MallcommApplication.getStringResource(R.string.ordering_order_status_open);
        }
    }

    public String getTotal() {
        return entry.getFormattedTotal();
    }

    @Override
    public int getId() {
        // The id is the String hash of the order key, so the same order gets the same id each time
        // its rows are built.
        return entry.getKey().hashCode();
    }
}
