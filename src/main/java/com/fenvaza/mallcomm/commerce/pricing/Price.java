/*
 * Holds an amount in minor units with the locale and currency used to display it. Arithmetic
 * returns new instances that keep the same locale and currency, and the text form comes from
 * PriceFormatter.
 */
package com.fenvaza.mallcomm.commerce.pricing;

import com.fenvaza.mallcomm.commerce.store.PriceFormatter;

import java.util.Currency;
import java.util.Locale;

/**
 * An amount of money in minor units with the locale and currency it is shown in.
 */
public class Price {
    private final long amount;
    private final Locale locale;
    private final Currency currency;

    public Price(long amount, Locale locale, Currency currency) {
        this.amount = amount;
        this.locale = locale;
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public boolean isFree() {
        return amount == 0;
    }

    /**
     * Builds a new formatter on each call, so the text always follows this price's stored locale
     * and currency.
     */
    public String getFormatted() {
        return PriceFormatter.create(locale, currency, amount).format();
    }

    /**
     * The argument is added in minor units; this instance is left unchanged.
     */
    public Price plus(long other) {
        return new Price(amount + other, locale, currency);
    }

    public Price times(int count) {
        return new Price(amount * count, locale, currency);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Price)) {
            return false;
        }
        Price other = (Price) o;
        // The locale is not compared, so the same amount and currency shown in two locales counts
        // as equal.
        return amount == other.amount && currency.equals(other.currency);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal prices get equal hashes.
        return Long.hashCode(amount) * 31 + currency.hashCode();
    }

    @Override
    public String toString() {
        return getFormatted();
    }
}
