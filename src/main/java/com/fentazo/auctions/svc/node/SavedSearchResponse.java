/*
 * Server response carrying query info and a page of saved searches. The collection is returned
 * without copying.
 */
package com.fentazo.auctions.svc.node;

import java.util.Collection;

public class SavedSearchResponse extends GenericServerResponse {
	private QueryInfo query_info;
	private Collection<SavedSearchEntry> result_page;

	public QueryInfo getQueryInfo() {
		return query_info;
	}

    public Collection<SavedSearchEntry> getSavedSearchCollection() {
        return result_page;
    }
}
