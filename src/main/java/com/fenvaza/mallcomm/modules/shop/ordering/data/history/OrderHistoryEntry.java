/*
 * Holds one past order read from a JSON object. The constructor reads every field once, with a
 * fallback for each absent key, and the getters return the values unchanged; only
 * getFormattedTotal works anything out, by formatting the total with the entry's currency.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.data.history;

import com.fenvaza.mallcomm.commerce.store.PriceFormatter;
import com.fenvaza.mallcomm.time.DateTime;

import org.json.JSONObject;

import java.util.Currency;
import java.util.Locale;

/**
 * One of the customer's past orders as the server's history lists it.
 */
public class OrderHistoryEntry {
    private final String key;
    private final int siteId;
    private final String storeName;
    private final String status;
    private final String dispatchType;
    private final long total;
    private final Currency currency;
    private final DateTime date;
    private final int itemCount;

    public OrderHistoryEntry(JSONObject json) {
        this.key = json.optString("key", "");
        this.siteId = json.optInt("siteId");
        this.storeName = json.optString("storeName", "");
        this.status = json.optString("status", "");
        this.dispatchType = json.optString("dispatchType", "");
        this.total = json.optLong("total", 0);
        // An absent currency key falls back to the PLN code, and Currency.getInstance throws
        // IllegalArgumentException for a code it does not know, so a bad currency value fails the
        // whole constructor.
        this.currency = Currency.getInstance(json.optString("currency", "PLN"));
        // Without a date key, optLong's default gives ofMillis the value 0.
        this.date = DateTime.ofMillis(json.optLong("date"));
        this.itemCount = json.optInt("itemCount");
    }

    public String getKey() {
        return key;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStatus() {
        return status;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public long getTotal() {
        return total;
    }

    public String getFormattedTotal() {
        // The locale is fixed to the Polish language tag whatever the entry's currency; only the
        // currency and the total come from the entry.
        return PriceFormatter.create(Locale.forLanguageTag("PL"), currency, total).format();
    }

    public DateTime getDate() {
        return date;
    }

    public int getItemCount() {
        return itemCount;
    }
}
