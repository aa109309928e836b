package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.SavedSearchResponse;

/**
 * Get Saved Search Success Event
 */
public final class GetSavedSearchSuccessEvent {

    /**
     * Response
     */
    public final SavedSearchResponse savedSearch;

    /**
     * Constructor
     *
     * @param response SavedSearchResponse
     */
    public GetSavedSearchSuccessEvent(SavedSearchResponse response) {
        // Saved search response as given; not copied.
        savedSearch = response;
    }
}
