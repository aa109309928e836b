/*
 * Fieldless marker event whose type alone carries the meaning; any two instances hold the same
 * data.
 */
package com.fentazo.auctions.svc.api.timed;

public final class TimedAuctionEvent$Connect {
}
