/*
 * Formats prices in the currency code a through CurrencyUtils and the string resource
 * retail_price_each, and carries two static logging helpers that build their messages by joining
 * strings.
 */
package com.braintreepayments.api.models;

import android.content.Context;
import android.util.Log;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.CurrencyUtils;

import java.math.BigDecimal;

/**
 * The shop's currency; a is its ISO 4217 code, which prices are formatted in.
 */
public final class d_2 {
    public final String a;

    public d_2(String currencyCode) {
        this.a = currencyCode;
    }

    /**
     * A price as a list or a cart line shows it: the unit price alone when unitOnly, else the
     * line total, followed by the unit price when the total is of several units.
     */
    public String f(Context context, BigDecimal unitPrice, boolean unitOnly, BigDecimal totalPrice) {
        String unit = CurrencyUtils.formatPriceString(unitPrice.toString(), a);
        // compareTo is used rather than equals, so values such as 5.0 and 5.00 count as the same
        // price and only the unit price is shown.
        if (unitOnly || totalPrice.compareTo(unitPrice) == 0) {
            return unit;
        }
        // For example, with a unit price of 5 and a total of 15, the resource receives the
        // formatted 15 first and then the formatted 5.
        return context.getString(R.string.retail_price_each, CurrencyUtils.formatPriceString(totalPrice.toString(), a), unit);
    }

    /**
     * Logs a step of a sign-in (verbose): tag, message and the request's details.
     */
    public static void j(String tag, String message, String detail) {
        // message and detail are joined with no separator between them, and tag is passed to Log.v
        // unchanged.
        Log.v(tag, message + detail);
    }

    /**
     * Logs a failed sign-in with its error code and cause.
     */
    public static void d(String tag, String message, String detail, com.microsoft.aad.adal.a_2 code, Throwable cause) {
        // The code's toString follows the details after a space, and cause is passed to Log.e so
        // its stack trace is logged too.
        Log.e(tag, message + " " + detail + " " + code, cause);
    }
}
