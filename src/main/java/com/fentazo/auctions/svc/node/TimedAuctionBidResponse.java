/*
 * Bid response whose entry is a timed-auction bid.
 */
package com.fentazo.auctions.svc.node;

public class TimedAuctionBidResponse extends BidResponse {
	private TimedAuctionBidEntry response;

	@Override
	public BidEntry getBidEntry() {
		// No response gives null; otherwise returns the entry's absentee bid, which falls back to
		// the outbid record.
		return response == null ? null : response.getAbsenteeBid();
	}

	public TimedAuctionBidEntry getTimedAuctionBidEntry() {
		return response;
	}
}
