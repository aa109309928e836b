package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a response event
 */
public final class GetAuctionsResponseEvent {

    /**
     * A list of Auctions
     */
    public final List auctions;

    /**
     * Information about a query for results
     */
    public final QueryInfo queryInfo;

    /**
     * String query
     */
    public final String query;

    /**
     * Constructor
     *
     * @param auctionList auctions
     * @param info        query info
     * @param query       string query
     */
    public GetAuctionsResponseEvent(ArrayList auctionList, QueryInfo info, String query) {
        // Paging and count information that goes with this page of auctions.
        queryInfo = info;
        // The list is kept by reference, not copied; changes by the sender show here.
        auctions = auctionList;
        // Lets listeners drop results from an outdated search.
        this.query = query;


    }
}
