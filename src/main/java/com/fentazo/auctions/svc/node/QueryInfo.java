/*
 * Describes one page of a paged query: the base query, URLs of the next and previous pages, the
 * page's start offset and size, and the total result count.
 */
package com.fentazo.auctions.svc.node;

public class QueryInfo {
    public String base_query;
    public String next_page; //URL
    public String prev_page; //URL
    public int page_start_offset;
    public int page_size;
    public int total_num_results;

    public String getNextPageURL() {
        return next_page;
    }

    public int getPageSize() {
        return page_size;
    }

    public int getPageStartOffset() {
        return page_start_offset;
    }

    public String getPrevPageURL() {
        return prev_page;
    }

    public int getTotalResultCount() {
        return total_num_results;
    }
}
