/*
 * Names the field groups by the spelling the server uses. toString returns the label passed to the
 * constructor when there is one, and otherwise the constant name in lowercase.
 */
package com.fentazo.auctions.svc.node;

import java.util.Locale;

public enum Fieldset {
    SUMMARY,

    DESCRIPTION,

    WINE,

    TIMED_AUCTION("timed-auction"),

    DETAIL,

    DOCUMENT_REPOSITORY("document-repository"),

    REAL_ESTATE_DETAIL("real-estate-detail"),

    RESERVE_STATUS("reserve-status"),

    REAL_ESTATE_SUMMARY("real-estate-summary"),

    YOUTUBE,

    THREESIXTY_IMAGES("360-images"),

    LIVE_BID_TIMED_COUNT("live-bid-timed-count"),

    CONDITION_REPORT("condition-report"),

    CONFIRMED_SALE("confirmed-sale"),

    EDITORIAL("editorial"),

    LOT_NUMBER("lot-number"),

    BANNER("banner"),

    HIGHLIGHT_HEADER("highlight-header"),

    OG_PROPERTY_DETAIL("og-property-detail"),

    EXTERNAL_URL("external-url"),

    SPIN_CAR("spincar"),

    PICKUP_ADDRESS("pickup-address"),

    ABLY_STATUS("ably-status");

    /**
     * Null for constants declared without an argument, which sends toString to the name fallback.
     */
    private String mValue;

    Fieldset() {
    }

    Fieldset(String str) {
        mValue = str;
    }

    @Override
    public String toString() {
        // For example, THREESIXTY_IMAGES gives "360-images" and SPIN_CAR gives "spincar", while
        // WINE has no label and gives "wine".
        if (mValue != null) {
            return mValue;
        } else {
            // Locale.ROOT keeps the result the same on every device; under a Turkish default
            // locale, DETAIL would otherwise lowercase with a dotless ı.
            return super.toString()
                        .toLowerCase(Locale.ROOT);
        }
    }
}
