/*
 * Holds the state of one lot in an auction group as Gson reads it from JSON, using the snake_case
 * keys named in the annotations. It covers the row id, the extended end time, the winning bid id
 * and bid, the sold price, the status and a sequence number.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class AuctionGroupLotsItem {

  @SerializedName(value = "row_id")
  private String rowId;

  @SerializedName(value = "extended_end_time")
  private String extendedEndTime;

  @SerializedName(value = "winning_bid_id")
  private String winningBidId;

  @SerializedName(value = "winning_bid")
  private TimedAuctionBidEntry timedAuctionBidEntry;

  @SerializedName(value = "sold_price")
  private String soldPrice;

  @SerializedName(value = "status")
  private String status;

  /**
   * Keeps the default 0 when the JSON has no state_sequence_number key.
   */
  @SerializedName(value = "state_sequence_number")
  private int stateSequenceNumber;

  @Override
  public String toString() {
    // The label printed is RTAuctionLotEnd, and stateSequenceNumber is left out of the text.
    return "RTAuctionLotEnd{" +
        "row_id='" + rowId + '\'' +
        ", extended_end_time='" + extendedEndTime + '\'' +
        ", winning_bid_id='" + winningBidId + '\'' +
        ", winning_bid=" + timedAuctionBidEntry +
        ", sold_price='" + soldPrice + '\'' +
        ", status='" + status + '\'' +
        '}';
  }

  public String getExtendedEndTime() {
    return extendedEndTime;
  }

  public String getId() {
    // The id given to callers is the JSON row_id value.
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

  public TimedAuctionBidEntry getTimedAuctionBidEntry() {
    return timedAuctionBidEntry;
  }

  public String getWinningBidId() {
    return winningBidId;
  }

}
