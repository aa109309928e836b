package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ArtistsResponse;

/**
 * Get Artists Response Event
 */
public final class GetArtistsResponseEvent {

    /**
     * Artists Response
     */
    public final ArtistsResponse artists;

    /**
     * Constructor
     *
     * @param response response
     */
    public GetArtistsResponseEvent(ArtistsResponse response) {
        // Response stored as given for subscribers.
        this.artists = response;
    }
}
