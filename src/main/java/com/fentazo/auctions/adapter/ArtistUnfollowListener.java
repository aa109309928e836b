package com.fentazo.auctions.adapter;

import com.fentazo.auctions.svc.node.ArtistSummaryEntry;

/**
 * A listener for when an artist is unfollowed from an adapter
 */
public interface ArtistUnfollowListener {

    /**
     * position is the row index in the adapter that raised the click.
     */
    void onUnfollowClick(final int position, final ArtistSummaryEntry entry);

}
