/*
 * Parcelable item entry for a group of auction lots, adding a group mode, a TakeBetween range, a
 * times-the-money flag, a sold price and a lot count to the fields of ItemEntry. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, with the inherited
 * ItemEntry fields first. The Parcelable creator comes from v_2.
 */
package com.fentazo.auctions.lot_group.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.v_2;

import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.TakeBetween;
import com.google.gson.Gson;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class AuctionLotGroup extends ItemEntry {

    private String group_mode;

    private TakeBetween take_between;

    private boolean times_the_money;

    private BigDecimal sold_price;

    private int auction_lot_count;

    public AuctionLotGroup() {
    }

    /**
     * Includes the inherited row_id alongside this class's own fields.
     */
    @Override
    public String toString() {
        return "AuctionLotGroup{" +
                "group_mode='" + group_mode + '\'' +
                ", take_between=" + take_between +
                ", times_the_money=" + times_the_money +
                ", sold_price=" + sold_price +
                ", auction_lot_count=" + auction_lot_count +
                ", row_id='" + row_id + '\'' +
                '}';
    }

    /**
     * take_between travels as its JSON text and sold_price as a serialized BigDecimal; either may
     * be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must be written first because the parcel constructor reads them first
        // through super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.group_mode);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.times_the_money ? (byte)1 : (byte)0);
        dest.writeInt(this.auction_lot_count);
        dest.writeString(this.take_between == null ? null : new Gson().toJson(this.take_between));
        dest.writeSerializable(this.sold_price);
    }

    public AuctionLotGroup(Parcel in) {
        super(in);
        this.group_mode = in.readString();
        this.times_the_money = in.readByte() != 0;
        this.auction_lot_count = in.readInt();
        // Gson returns null for a null JSON string, so a take_between written as null above comes
        // back as null.
        this.take_between = new Gson().fromJson(in.readString(), TakeBetween.class);
        this.sold_price = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuctionLotGroup> CREATOR = new v_2(10);

    /**
     * sold_price and auction_lot_count have no setters here; within this class only the parcel
     * constructor assigns them.
     */
    public int getAuctionLotCount() {
        return auction_lot_count;
    }

    public String getGroupMode() {
        return group_mode;
    }

    public BigDecimal getSoldPrice() {
        return sold_price;
    }

    public TakeBetween getTakeBetween() {
        return take_between;
    }

    public boolean isTimesTheMoney() {
        return times_the_money;
    }

    public void setGroupMode(String group_mode) {
        this.group_mode = group_mode;
    }

    public void setTakeBetween(TakeBetween take_between) {
        this.take_between = take_between;
    }

    public void setTimesTheMoney(boolean times_the_money) {
        this.times_the_money = times_the_money;
    }
}
