/*
 * Formats auction prices as display strings, with or without a currency symbol, and clamps typed
 * bid amounts into a range. The public entry points wrap prices from a CurrencyValue, lot or
 * auction and pass them to the private formatPriceString, or, for bids, to the private
 * validateAndFormatPriceString. Both read the DefaultBuildRules singleton: with decimal prices
 * off, the fraction is dropped and every ',' and '.' is removed. A second flag makes
 * formatPriceString print the currency code in place of the locale's symbol. All formatting uses
 * NumberFormat instances for the default locale.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

public class CurrencyUtils {
    //HAS CURRENCY VALUE ACCEPTS NULL
    public static String formatPriceString(CurrencyValue value) {

        if (value == null){
            // A null value formats as zero in the default currency, and because "0.00" is a whole
            // amount it prints with no fraction, e.g. "$0" in a US locale.
            return formatPriceString("0.00", null, true);
        }
        return formatPriceString(value.getValue(), value.getCurrencyCode(), true);

    }

    //HAS CURRENCY VALUE
    public static String getSimpleCurrencyString(CurrencyValue value) {
        return formatPriceString(value);
    }

    //NO CURRENCY VALUE, currency code taken from the lot
    public static String getSimpleCurrencyString(String price, AuctionLotSummaryEntry lot) {
        // A null lot throws NullPointerException here.
        return getSimpleCurrencyString(new CurrencyValue(price, lot.getCurrencyCode()));
    }

    public static String getSimpleCurrencyString(String price, AuctionSummaryEntry auction) {
        return getSimpleCurrencyString(new CurrencyValue(price, auction.getCurrencyCode()));
    }

    public static String getSimpleCurrencyString(BigDecimal price, AuctionSummaryEntry auction) {
        // String.valueOf turns a null price into "null", which formatPriceString treats as zero.
        return getSimpleCurrencyString(String.valueOf(price), auction);
    }

    //has no currency symbol or code
    public static String getSimplePriceString(String price) {
        try {
            // A non-numeric price makes BigDecimal throw NumberFormatException, and the input is
            // then returned unchanged.
            return formatPriceString(price, null, false);
        } catch (NumberFormatException e) {
            Log.w(Utils.TAG, "failed to build simple price string:" + e.getMessage());
        }
        return price;
    }

    //no currency symbol or code
    public static String getSimpleCurrencyString(String price) {
        String str = price;
        try {
            // Clamps to the range 0 to 99999999999.99, so a negative entry becomes "0". Example
            // with decimal prices on: "1,234.5" is stripped to "1234.5", floored to 1234.50,
            // formatted as "1,234.5" in a US locale and then padded to "1,234.50".
            str = validateAndFormatPriceString(price, 0, 99999999999.99, 0);
        } catch (NumberFormatException e) {
            Log.w(Utils.TAG, "failed to build simple currency string:" + e.getMessage());
        }

        return str;
    }

    public static String validateAndFormatPriceString(String bidString, double minBid, double maxBid) throws NumberFormatException {

        return validateAndFormatPriceString(bidString, minBid, maxBid, 2);
    }

    //DON'T HAVE CURRENCY
    private static String validateAndFormatPriceString(String bidString, double minBid, double maxBid, int decimalPlaces) throws NumberFormatException {

        // Only 0 or 2 minimum fraction digits are accepted; any other count throws before any
        // parsing.
        if (decimalPlaces == 0 || decimalPlaces == 2) {
            //leave these
        } else {
            throw new UnsupportedOperationException("only values of 0 and 2 are supported for minFraction");
        }

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(decimalPlaces);

        // strip currency symbols, grouping separators and whitespace; fall back to the min bid when nothing is left
        String digitsOnly = bidString.replaceAll("[$,\\s]", "");
        // When nothing is left, the min bid is used as a plain decimal string with no grouping.
        digitsOnly = (TextUtils.isEmpty(digitsOnly)) ? BigDecimal.valueOf(minBid).toPlainString() : digitsOnly;

        // ROUND_FLOOR cuts extra digits, e.g. "12.349" becomes 12.34. Letters or other symbols
        // still in the string make BigDecimal throw NumberFormatException to the caller.
        BigDecimal bd = new BigDecimal(digitsOnly).setScale(2, BigDecimal.ROUND_FLOOR);

        //greater than/equals to min bid

        //perform a bound check
        if (bd.doubleValue() < minBid){
            // new BigDecimal(double) holds the double's exact binary value, and nf then shows at
            // most two fraction digits of it.
            bd = new BigDecimal(minBid);
        }

        //less than/equals to max bid
        if (bd.doubleValue() > maxBid) {
            bd = new BigDecimal(maxBid);
        }

        String formattedBidString = nf.format(bd);

        // Add a trailing zero if needed
        if (decimalPlaces < 2) {
            int stringLength = formattedBidString.length();
            // Only '.' is looked for as the decimal separator, so a locale that writes ',' gets no
            // padding.
            int separatorPosition = formattedBidString.indexOf(".");

            // Pads only a single fraction digit, e.g. "5.5" to "5.50". "5" and "5.25" stay as they
            // are.
            if (separatorPosition > 0 && separatorPosition == (stringLength - 2)) {
                formattedBidString += "0";
            }
        }

        // With decimal prices off, the fraction is dropped and every ',' and '.' left is removed.
        if (!DefaultBuildRules.getInstance().isApplicationUsingDecimalPrices()) {
            nf.setMinimumFractionDigits(0);
            nf.setMaximumFractionDigits(0);
            // E.g. 1234.99 floors to 1234, which formats as "1,234" in a US locale and becomes
            // "1234" below.
            formattedBidString = nf.format(bd.setScale(0, BigDecimal.ROUND_FLOOR));
            if (formattedBidString.contains(","))
                formattedBidString = formattedBidString.replace(",", "");
            if (formattedBidString.contains("."))
                formattedBidString = formattedBidString.replace(".", "");
        }
        return formattedBidString;
    }

    public static String formatPriceString(String priceString, String currencyCode) {
        return formatPriceString(priceString, currencyCode, true);
    }

    private static String formatPriceString(String priceString, String currencyCode, boolean includeSymbol) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();

        if (currencyCode != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code.
            numberFormat.setCurrency(Currency.getInstance(currencyCode));
        }

        // The literal "null" counts as empty, matching what String.valueOf gives for a null value.
        if ((priceString == null) || (priceString.equals("null")) || (priceString.length() == 0)) {
            priceString = "0";
        }

        if (!includeSymbol) {
            DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            decimalFormat.setDecimalFormatSymbols(symbols);
        } else if (currencyCode != null && DefaultBuildRules.getInstance().isOverridingLocaleCurrencyCodes()) {
            DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            // E.g. the code "EUR" is printed where the locale's symbol would be.
            symbols.setCurrencySymbol(currencyCode);
            decimalFormat.setDecimalFormatSymbols(symbols);
        }

        boolean usingDecimals = DefaultBuildRules.getInstance().isApplicationUsingDecimalPrices();

        BigDecimal priceDecimal = new BigDecimal(priceString);
        double priceDouble = priceDecimal.doubleValue();

        // Whole amounts lose their fraction, so "25.00" gives "$25" while "25.5" keeps the
        // currency's default digits and gives "$25.50".
        if (! usingDecimals || priceDouble == Math.floor(priceDouble)) {
            numberFormat.setMinimumFractionDigits(0);
            numberFormat.setMaximumFractionDigits(0);
        }

        String formattedPrice = numberFormat.format(priceDecimal);

        if (!usingDecimals) {
            // Removes grouping and decimal separators, e.g. "$1,250" becomes "$1250".
            if (formattedPrice.contains(","))
                formattedPrice = formattedPrice.replace(",", "");
            if (formattedPrice.contains("."))
                formattedPrice = formattedPrice.replace(".", "");
        }

        return formattedPrice;
    }

    //get validated simple currency string
    public static String getValidatedSimpleCurrencyString(Context context, CurrencyValue value) {
        // A dash resource is shown in place of null, empty, "null" and zero values.
        return isInvalidCurrencyValue(value) ? context.getString(R.string.dash) : getSimpleCurrencyString(value);
    }

    public static boolean isInvalidCurrencyValue(CurrencyValue value) {
        // Only the exact strings "0" and "0.00" count as zero, so "0.0" is treated as valid.
        return value == null ||
                TextUtils.isEmpty(value.getValue()) ||
                value.getValue().equals("null") ||
                value.getValue().equals("0") ||
                value.getValue().equals("0.00");
    }
}
