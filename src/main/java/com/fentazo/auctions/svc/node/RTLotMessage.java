/*
 * Holds one real-time lot update, either a single lot or a group of lots, along with mode,
 * auction, end time, bids and state. getLot and setLot switch between the single item and the
 * first entry of items according to isGroup, so callers can treat both shapes alike. Instances can
 * pass through an Android Parcel, but only item, items, mode, times_the_money, auction and
 * end_time are written and read. After unparceling, bids, state, group_item and take_between are
 * null.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.lot_group.entities.GroupItem;

import java.util.Arrays;
import java.util.List;

public class RTLotMessage extends RTMessage implements Parcelable{
    private AuctionLotDetailEntry item;
    private List<AuctionLotDetailEntry> items;
    private String mode;
    private boolean times_the_money;
    private RTBid[] bids;
    private RTState state;
    private AuctionDetailEntry auction;
    private long end_time;
    private GroupItem group_item;
    private TakeBetween take_between;

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public RTLotMessage(Parcel in) {
        item = in.readParcelable(AuctionLotDetailEntry.class.getClassLoader());
        items = in.createTypedArrayList(AuctionLotDetailEntry.CREATOR);
        mode = in.readString();
        times_the_money = in.readByte() != 0;
        auction = in.readParcelable(AuctionDetailEntry.class.getClassLoader());
        end_time = in.readLong();
    }

    public static final Creator<RTLotMessage> CREATOR = new Creator<RTLotMessage>() {
        @Override
        public RTLotMessage createFromParcel(Parcel in) {
            return new RTLotMessage(in);
        }

        @Override
        public RTLotMessage[] newArray(int size) {
            return new RTLotMessage[size];
        }
    };

    /**
     * In group mode the lot replaces index 0 of items and the item field stays as it was, so the
     * list must allow set.
     */
    public void setLot(AuctionLotDetailEntry item) {
        if(isGroup())
            items.set(0, item);
        else this.item = item;
    }

    public AuctionDetailEntry getAuction() {
        return auction;
    }

    public RTBid[] getBids() {
        return bids;
    }

    public long getEndTime() {
        return end_time;
    }

    public GroupItem getGroupItem() {
        return group_item;
    }

    public AuctionLotDetailEntry getItem() {
        return item;
    }

    /**
     * For a group of three lots this returns the first one and ignores item; getItem still returns
     * the item field in either mode.
     */
    public AuctionLotDetailEntry getLot() {
        return isGroup() ? items.get(0) : item;
    }

    public List<AuctionLotDetailEntry> getLots() {
        return items;
    }

    public String getMode() {
        return mode;
    }

    public RTState getState() {
        return state;
    }

    public TakeBetween getTakeBetween() {
        return take_between;
    }

    /**
     * An empty list counts as not a group, so getLot and setLot fall back to the item field.
     */
    public boolean isGroup() {
        return items != null && !items.isEmpty();
    }

    public boolean isTimesTheMoney() {
        return times_the_money;
    }

    @Override
    public String toString() {
        return "RTLotMessage{" +
                "item=" + item +
                ", items=" + items +
                ", mode='" + mode + '\'' +
                ", times_the_money=" + times_the_money +
                ", bids=" + Arrays.toString(bids) +
                ", state=" + state +
                ", auction=" + auction +
                ", end_time=" + end_time +
                ", group_item=" + group_item +
                ", take_between=" + take_between +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(item, i);
        parcel.writeTypedList(items);
        parcel.writeString(mode);
        // Written as 1 or 0; the Parcel constructor treats any nonzero byte as true.
        parcel.writeByte((byte) (times_the_money ? 1 : 0));
        parcel.writeParcelable(auction, i);
        parcel.writeLong(end_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
