/*
 * Builds the lot query URL for one auction through the API parameter builder.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * Builds the lot queries of an auction.
 */
public final class LotUtil {

    private LotUtil() {
    }

    /**
     * The auction's lots in lot-number order (descending for exhibitions).
     */
    public static String prepareUrlForUpcomingLots(AuctionSummaryEntry auction) {
        // The base URL is chosen by the auction's id, and the builder also gets the flag true and
        // the whole auction.
        return new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getAuctionLotsUrl(auction.getId()), true, auction).build();
    }
}
