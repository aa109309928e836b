/*
 * Formats numeric strings and currency values as percent text, and treats null, empty or
 * unparsable input as zero.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;

import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public abstract class PercentageUtils {
    private PercentageUtils() {

    }

    private static double getDouble(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0.0d;
        }

        try {
            return Double.valueOf(string);
        } catch (NumberFormatException exp) {
            // hide the exception
        }

        return 0.0d;
    }

    public static String getEstimateString(CurrencyValue startingPrice, CurrencyValue maximumPrice) {
        // Both CurrencyValue arguments must be non-null, and their values go through the string
        // overload.
        return (PercentageUtils.getEstimateString(startingPrice.getValue(), maximumPrice.getValue()));
    }

    public static String getPercentageString(String value, int mimimumFractionDigits) {
        String format = "%";
        // The pattern allows at most two fraction digits, and the minimum pads with zeros. For
        // example, "5" with minimum 0 gives "5%", while the BigDecimal overload, which uses
        // minimum 1, turns 5 into "5.0%".
        DecimalFormat df = new DecimalFormat("###.##");
        df.setMinimumFractionDigits(mimimumFractionDigits);
        return df.format(getDouble(value)) + format;
    }

    public static String getPercentageString(String value) {
        return getPercentageString(value, 0);
    }

    public static String getPercentageString(BigDecimal value) {
        return getPercentageString(value.toString(), 1);
    }

    public static String getPercentageString(int percentage) {

        return getPercentageString("" + percentage);
    }

    public static String getEstimateString(String startingPrice, String maximumPrice) {
        String format = "%";
        DecimalFormat df = new DecimalFormat("###.##");
        df.setMinimumFractionDigits(1);
        // A single % follows the whole range, so "10" and "20.5" give "10.0 - 20.5%".
        return (df.format(getDouble(startingPrice)) + " - " + df.format(getDouble(maximumPrice)) + format);
    }
}
