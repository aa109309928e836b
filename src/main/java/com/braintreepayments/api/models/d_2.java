package com.braintreepayments.api.models;

import android.content.Context;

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
        if (unitOnly || totalPrice.compareTo(unitPrice) == 0) {
            return unit;
        }
        return context.getString(R.string.retail_price_each, CurrencyUtils.formatPriceString(totalPrice.toString(), a), unit);
    }
}
