/*
 * Three callbacks, one for each failure: the connection, joining the room and placing a bid, each
 * with its exception.
 */
package com.fentazo.auctions.util;

/**
 * Failures of the live room, filled by LiveSalesEventHandler on the main thread.
 */
public interface LiveSalesErrorReceiver {
    void onConnectionError(Exception exception);

    void onJoinRoomError(Exception exception);

    void onBidError(Exception exception);
}
