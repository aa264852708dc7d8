package com.fenvaza.mallcomm.commerce.store;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats an amount of money given in minor units (grosze for PLN) for a locale and currency,
 * e.g. 2950 in "pl"/PLN gives "29,50 zł".
 */
public class PriceFormatter {
    private final Locale locale;
    private final Currency currency;
    private final long amount;

    private PriceFormatter(Locale locale, Currency currency, long amount) {
        this.locale = locale;
        this.currency = currency;
        this.amount = amount;
    }

    public static PriceFormatter create(Locale locale, Currency currency, long amount) {
        return new PriceFormatter(locale, currency, amount);
    }

    public long getAmount() {
        return amount;
    }

    public Locale getLocale() {
        return locale;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String format() {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);
        int digits = Math.max(currency.getDefaultFractionDigits(), 0);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        double value = amount / Math.pow(10, digits);
        // Plain spaces, so the text reads the same whatever spacing the locale data uses.
        return format.format(value).replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    @Override
    public String toString() {
        return format();
    }
}
