/*
 * Server reply mapping result_page to auction summaries and query_info to the paging info.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

/**
 * One page of auctions, with the paging info of the query.
 */
public class UpcomingAuctionsResponse extends GenericServerResponse {
    public List<AuctionSummaryEntry> result_page;
    public QueryInfo query_info;
}
