/*
 * Carries a list of lots, each with a row id, extended end time, state sequence number, sold
 * price, status and timed auction bid, which Gson maps from JSON through the @SerializedName keys.
 * Status is the only lot value with a setter, so a caller can change it after parsing.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RTAuctionParticularLotExtendedEndTime extends RTMessage {


    @SerializedName("auction_lots")
    @Expose
    private List<AuctionLot> auctionLots = null;

    public List<AuctionLot> getAuctionLots() {
        return auctionLots;
    }

    /**
     * Declared as an inner class, so building one in Java code needs an enclosing
     * RTAuctionParticularLotExtendedEndTime instance.
     */
    public class AuctionLot {

        @SerializedName("extended_end_time")
        @Expose
        private String extendedEndTime;
        @SerializedName("row_id")
        @Expose
        private String rowId;
        @SerializedName("state_sequence_number")
        @Expose
        private int stateSequenceNumber;
        @SerializedName("sold_price")
        @Expose
        private String soldPrice;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("timed_auction_bid")
        @Expose
        private TimedAuctionBidEntry timedAuctionBid;

        public String getExtendedEndTime() {
            return extendedEndTime;
        }

        public String getRowId() {
            return rowId;
        }

        public int getSequenceNumber() {
            return stateSequenceNumber;
        }

        public String getSoldPrice() {
            return soldPrice;
        }

        public String getStatus() {
            return status;
        }

        public TimedAuctionBidEntry getTimedAuctionBid() {
            return timedAuctionBid;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
