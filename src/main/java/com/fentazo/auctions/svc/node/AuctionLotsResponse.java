/*
 * Server reply mapping result_page to lot summaries and query_info to the paging info.
 */
package com.fentazo.auctions.svc.node;

import java.util.Collection;

/**
 * One page of lots, with the paging info of the query.
 */
public class AuctionLotsResponse extends GenericServerResponse {
    public Collection<AuctionLotSummaryEntry> result_page;
    public QueryInfo query_info;
}
