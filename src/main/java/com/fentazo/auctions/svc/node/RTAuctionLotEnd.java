/*
 * Carries the end of one auction lot: its row id, lot number and extension, sold price, status,
 * any extended end time, the winning bid and its id, a buyers' premium and a state sequence
 * number. Amounts and times stay as raw strings. The class exposes these values only through
 * getters.
 */
package com.fentazo.auctions.svc.node;

public class RTAuctionLotEnd extends RTMessage {

    private String row_id;
    private String lot_number;
    private String sold_price;
    private String status;
    private String extended_end_time;
    private String winning_bid_id;
    private String buyers_premium_amount;
    private String lot_number_extension;
    /**
     * Exposed as getSequenceNumber, not under a name matching the field.
     */
    private int state_sequence_number;
    /**
     * Holds the full winning bid alongside winning_bid_id; the two are separate fields, and
     * nothing here checks that they agree.
     */
    private TimedAuctionBidEntry winning_bid;

    public RTAuctionLotEnd() {
        // no code
    }

    public String getBuyersPremiumAmount() {
        return buyers_premium_amount;
    }

    public String getExtendedEndTime() {
        return extended_end_time;
    }

    public String getLotNumber() {
        return lot_number;
    }

    public String getLotNumberExtension() {
        return lot_number_extension;
    }

    public String getRowId() {
        return row_id;
    }

    public int getSequenceNumber() {
        return state_sequence_number;
    }

    public String getSoldPrice() {
        return sold_price;
    }

    public String getStatus() {
        return status;
    }

    public TimedAuctionBidEntry getWinningBid() {
        return winning_bid;
    }

    public String getWinningBidId() {
        return winning_bid_id;
    }

    @Override
    public String toString() {
        // Leaves out state_sequence_number but prints the inherited id.
        return "RTAuctionLotEnd{" +
                "row_id='" + row_id + '\'' +
                ", lot_number='" + lot_number + '\'' +
                ", lot_number_extension='" + lot_number_extension + '\'' +
                ", extended_end_time='" + extended_end_time + '\'' +
                ", winning_bid_id='" + winning_bid_id + '\'' +
                ", winning_bid=" + winning_bid +
                ", sold_price='" + sold_price + '\'' +
                ", status='" + status + '\'' +
                ", id='" + id + '\'' +
                ", buyers_premium_amount='" + buyers_premium_amount + '\'' +
                '}';
    }
}
