/*
 * Carries an auction-end message with the auction's row id, its total sold value, and counts of
 * active and sold lots, on top of the fields of RTMessage.
 */
package com.fentazo.auctions.svc.node;

public class RTAuctionEnd extends RTMessage {

    private String row_id;
    private int total_sold_value;
    private int active_lot_count;
    private int sold_lot_count;

    public RTAuctionEnd() {
        // no code
    }

    public int getActiveLotCount() {
        return active_lot_count;
    }

    public String getRowId() {
        return row_id;
    }

    public int getSoldLotCount() {
        return sold_lot_count;
    }

    public int getTotalSoldValue() {
        return total_sold_value;
    }

    @Override
    public String toString() {
        // Prints the four fields of this class plus the id inherited from RTMessage.
        return "RTAuctionEnd{" +
                "row_id='" + row_id + '\'' +
                ", total_sold_value=" + total_sold_value +
                ", active_lot_count=" + active_lot_count +
                ", sold_lot_count=" + sold_lot_count +
                ", id='" + id + '\'' +
                '}';
    }
}
