/*
 * Server reply holding one page of artist summaries and the query's paging info.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

/**
 * A page of artists.
 */
public class ArtistsResponse extends GenericServerResponse {
    public List<ArtistSummaryEntry> result_page;
    public QueryInfo query_info;
}
