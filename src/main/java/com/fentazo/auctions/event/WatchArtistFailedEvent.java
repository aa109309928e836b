/*
 * Error event for a failed watch or unwatch of an artist, carrying the cause, the artist id and
 * the requested watching state.
 */
package com.fentazo.auctions.event;

import base.BaseErrorEvent;

public final class WatchArtistFailedEvent extends BaseErrorEvent {

    public final String artistId;

    public final boolean watching;

    /**
     * The arguments arrive as error, watching, artistId, which differs from the field order.
     */
    public WatchArtistFailedEvent(Throwable error, boolean watching, String artistId) {
        super(error);
        this.artistId = artistId;
        this.watching = watching;
    }
}
