/*
 * Server reply with a page of category summaries and paging info; getResults returns the page list
 * as it is, possibly null.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

/**
 * The categories of the auctions or lots a query covers.
 */
public class CategoriesResponse extends GenericServerResponse {
    public List<CategorySummaryEntry> result_page;
    public QueryInfo query_info;

    public List<CategorySummaryEntry> getResults() {
        return result_page;
    }
}
