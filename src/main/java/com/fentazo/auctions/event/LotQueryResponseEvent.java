package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.Collection;
import java.util.List;

/**
 * Lot query response event
 */
public final class LotQueryResponseEvent {

    /**
     * Lots
     */
    public final Collection lots;

    /**
     * Paging and count data returned with the lots.
     */
    public final QueryInfo queryInfo;

    /**
     * Original Search Query
     */
    public final String query;

    /**
     * Constructor
     *
     * @param query   Search Query
     * @param lotList Collection of lots
     * @param info    Query Info
     */
    public LotQueryResponseEvent(String query, List lotList, QueryInfo info) {
        // Lets listeners discard results from a query that is no longer current.
        this.query = query;
        // Stored by reference as a Collection; list order is kept but not shown by the type.
        lots = lotList;
        // Info may be null if the caller passes none.
        queryInfo = info;
    }
}
