/*
 * Stateless static helpers for text, drawables, bid tables and device state. Several of them read
 * resources through the application instance, so that instance must exist first. Bid tables arrive
 * as JSON: getBidTable turns one into sorted entries, and the parcel pair carries it as JSON text.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.text.Html;
import android.text.Spanned;

import com.fentazo.auctions.svc.node.BidTableEntry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small helpers shared by the models and screens.
 */
public final class Utils {

    public static final String TAG = "Utils";

    private Utils() {
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a value are not.
     */
    public static boolean equals(Object a, Object b) {
        // For example, equals(null, null) is true and equals(null, "a") is false; otherwise a's
        // equals decides.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        // Whitespace-only text does not count as empty here.
        return text == null || text.length() == 0;
    }

    /**
     * Turns server text with HTML markup into styled text; null gives empty text.
     */
    public static Spanned getStringFromHtml(String html) {
        // Passing "" in place of null means callers always get a Spanned back.
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * Like getStringFromHtml, for text built from a string resource with HTML markup.
     */
    public static Spanned convertHtmlString(String html) {
        return getStringFromHtml(html);
    }

    /**
     * "Begins: 1 May" with "Begins:" in bold; text without a colon is returned as it is.
     */
    public static CharSequence makeBoldTextUpToColon(String text) {
        // Only the first colon counts.
        final int colon = text.indexOf(':');
        if (colon < 0) {
            return text;
        }
        final android.text.SpannableString bold = new android.text.SpannableString(text);
        // The end index colon + 1 includes the colon itself: in "Begins: 1 May" the colon is at
        // index 6, so characters 0 to 6 are bold.
        bold.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, colon + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold;
    }

    /**
     * "TIMED AUCTION" gives "Timed auction".
     */
    public static String toSentenceCase(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Lowering the whole text first also lowers any capitals after the first letter; a single
        // character such as "a" gives "A".
        final String lower = text.toLowerCase();
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /**
     * A lot's estimate as "$100 - $200" (one side alone when the other is missing), or "" when it
     * has none.
     */
    public static String getEstimateValueText(com.fentazo.auctions.svc.node.AuctionLotSummaryEntry lot) {
        final com.fentazo.auctions.svc.node.CurrencyValue low = lot.getEstimateLow();
        final com.fentazo.auctions.svc.node.CurrencyValue high = lot.getEstimateHigh();
        // An invalid value on either side counts as missing.
        final String lowText = CurrencyUtils.isInvalidCurrencyValue(low) ? null : CurrencyUtils.getSimpleCurrencyString(low);
        final String highText = CurrencyUtils.isInvalidCurrencyValue(high) ? null : CurrencyUtils.getSimpleCurrencyString(high);
        if (lowText != null && highText != null) {
            return lowText + " - " + highText;
        }
        // With only the high side valid, the result is that side alone; with neither valid, the
        // result is the empty string.
        return lowText != null ? lowText : highText != null ? highText : "";
    }

    /**
     * A copy of the drawable tinted with the colour.
     */
    public static android.graphics.drawable.Drawable changeDrawableTint(android.graphics.drawable.Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint from reaching other drawables that share the same resource state,
        // and wrap lets DrawableCompat tint it on every API level.
        final android.graphics.drawable.Drawable tinted = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * Thumbnails are shown whole (fit inside) when cropping is disabled, else with the given type.
     */
    public static android.widget.ImageView.ScaleType getThumbnailScaleType(boolean croppingDisabled, android.widget.ImageView.ScaleType scaleType) {
        return croppingDisabled ? android.widget.ImageView.ScaleType.FIT_CENTER : scaleType;
    }

    /**
     * Returns null when there is no bid table. Otherwise one entry per key, the keys sorted with
     * ComparatorStringWithNumbers so that "100" comes after "5".
     */
    public static BidTableEntry[] getBidTable(JsonElement bidTable) {
        if (bidTable == null || bidTable.isJsonNull()) {
            return null;
        }
        // The TreeMap's comparator decides the order of the entries returned below.
        Map<String, List<String>> sorted = new TreeMap<>(new ComparatorStringWithNumbers());
        sorted.putAll(new Gson().<Map<String, List<String>>>fromJson(bidTable,
                new TypeToken<Map<String, List<String>>>() {}.getType()));
        // An empty JSON object gives an empty array, not null.
        BidTableEntry[] entries = new BidTableEntry[sorted.size()];
        int i = 0;
        for (Map.Entry<String, List<String>> entry : sorted.entrySet()) {
            // The array is filled in the TreeMap's iteration order, so index 0 holds the smallest
            // key.
            entries[i++] = new BidTableEntry(entry.getKey(), entry.getValue());
        }
        return entries;
    }

    /**
     * Writes the bid table as its JSON text; readBidTableFromParcel reads it back.
     */
    public static void writeBidTableToParcel(Parcel parcel, JsonElement bidTable) {
        // JSON null and Java null are both written as a null string.
        parcel.writeString(bidTable == null || bidTable.isJsonNull() ? null : bidTable.toString());
    }

    /**
     * Reads a bid table written by writeBidTableToParcel; the JSON text needs no class loader.
     */
    public static JsonElement readBidTableFromParcel(Parcel parcel, ClassLoader classLoader) {
        String json = parcel.readString();
        // A written null reads back as null, not JsonNull; getBidTable treats both the same way.
        return json == null ? null : JsonParser.parseString(json);
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Converts density-independent pixels to pixels on the app's screen.
     */
    public static float convertDpToPx(float dp) {
        // For example, 16 dp at a density of 2.0 gives 32 pixels.
        return dp * BaseApplication.getAppInstance().getResources().getDisplayMetrics().density;
    }
}
