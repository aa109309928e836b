/*
 * Event confirming a change in an artist's watching state, carrying the new watching flag and the
 * artist id.
 */
package com.fentazo.auctions.event;

public final class WatchArtistSuccessEvent {

    public final boolean watching;

    public final String artistId;

    public WatchArtistSuccessEvent(boolean watching, String artistId) {
        this.watching = watching;
        this.artistId = artistId;
    }

}
