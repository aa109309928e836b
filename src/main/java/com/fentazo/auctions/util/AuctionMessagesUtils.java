/*
 * Static checks that match realtime timed-auction events to the auction or lots on screen. Auction
 * events are matched by auction id. Bid events are accepted only for a known lot and only when
 * they are newer by sequence number, so stale or repeated bids are ignored.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent$AuctionEnd;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent$AuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RTTimedBid;

import java.util.List;

public abstract class AuctionMessagesUtils {

    /**
     * Only the first lot's auction is compared, so the group is taken to belong to one auction; a
     * null or empty lot list gives false.
     */
    public static boolean isMessageForAuction(
            TimedAuctionEvent$AuctionLotGroupExtendedEndTime event, AuctionSummaryEntry auction) {
        List<AuctionLotSummaryEntry> lots = event.rtAuctionLotGroupExtendedEndTime.getLots();

        return lots != null
                && !lots.isEmpty()
                && auction.getId().equals(lots.get(0).getAuction().getId());
    }

    public static boolean isMessageForAuction(TimedAuctionEvent$AuctionEnd event, AuctionSummaryEntry auction) {
        return event.rtAuctionEnd.getRowId().equals(auction.getId());
    }

    /**
     * Returns an empty string when the bid carries no lot, so callers can compare ids without a
     * null check.
     */
    public static String getAuctionLotId(RTTimedBid bid) {
        ItemEntry auctionLot = bid.getAuctionLot();

        if (auctionLot != null) {
            return auctionLot.getId();
        }

        return "";
    }

    /**
     * True when some entry has the bid's lot id and the bid's sequence number is higher than the
     * entry's, or is 0. For example, with entry sequence 5, bids with sequence 6 or 0 pass and a
     * bid with 5 fails. An empty list gives false.
     */
    public static boolean isBidEventValid(RTTimedBid event, List<AuctionLotSummaryEntry> entries) {
        for (AuctionLotSummaryEntry entry : entries) {
            if (Utils.equals(entry.getId(), getAuctionLotId(event))
                    && (event.getAuctionLot().getSequenceNumber() > entry.getSequenceNumber()
                    || event.getAuctionLot().getSequenceNumber() == 0)) {
                return true;
            }
        }
        return false;
    }

}
