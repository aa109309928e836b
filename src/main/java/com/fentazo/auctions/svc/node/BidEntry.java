/*
 * Holds one bid record for an auction lot, moves it between Android components as a Parcelable,
 * and turns it into a JSON request body. The Parcel constructor and writeToParcel must keep the
 * same field order after super(parcel), because a Parcel is read back by position only.
 * getAsTypedInput builds its body from getAsJsonObject, which leaves out null strings except
 * group_id. The type string decides what the three is*Bid checks report, and BidComparator orders
 * entries by group id.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.Comparator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BidEntry extends ItemEntry {
    private String auction_id;
    private String lot_id;
    private String auction_lot_id;
    private String registration_id;
    private String max_bid;
    private String max_bid_percentage;
    private String group_id;
    private String amount;
    private String currency_code;
    private String type;
    private String bid;

    /**
     * Starts true, so an entry made with the no-arg constructor sends "confirmed": true until
     * setConfirmed changes it.
     */
    private boolean confirmed = true;

    private boolean plus_one;

    public BidEntry() {
    }

    /**
     * Reads in the same order writeToParcel writes, after super(parcel). bid is written twice and
     * read twice, so both reads must stay, and the second read is the value kept.
     */
    public BidEntry(Parcel parcel) {
        super(parcel);
        auction_id = parcel.readString();
        lot_id = parcel.readString();
        auction_lot_id = parcel.readString();
        registration_id = parcel.readString();
        max_bid = parcel.readString();
        max_bid_percentage = parcel.readString();
        bid = parcel.readString();
        group_id = parcel.readString();
        confirmed = parcel.readByte() != 0;
        plus_one = parcel.readByte() != 0;
        amount = parcel.readString();
        currency_code = parcel.readString();
        type = parcel.readString();
        bid = parcel.readString();
    }

    /**
     * Null string fields are left out. group_id is always added, and Gson stores a null String as
     * JsonNull, so it appears as null when unset. Both booleans are always sent. Example: with
     * only lot_id "7" set, the result is
     * {"lot_id":"7","group_id":null,"confirmed":true,"plus_one":false}.
     */
    private JsonObject getAsJsonObject() {
        JsonObject obj = new JsonObject();
        if (auction_id != null) {
            obj.addProperty("auction_id", auction_id);
        }
        if (lot_id != null) {
            obj.addProperty("lot_id", lot_id);
        }
        if (registration_id != null) {
            obj.addProperty("registration_id", registration_id);
        }
        if (max_bid != null) {
            obj.addProperty("max_bid", max_bid);
        }
        if (max_bid_percentage != null) {
            obj.addProperty("max_bid_percentage", max_bid_percentage);
        }
        if (auction_lot_id != null) {
            obj.addProperty("auction_lot_id", auction_lot_id);
        }
        if (bid != null) {
            obj.addProperty("bid", bid);
        }
        obj.addProperty("group_id", group_id);
        obj.addProperty("confirmed", confirmed);
        obj.addProperty("plus_one", plus_one);
        if (amount != null) {
            obj.addProperty("amount", amount);
        }
        if (currency_code != null) {
            obj.addProperty("currency_code", currency_code);
        }
        if (type != null) {
            obj.addProperty("type", type);
        }
        return obj;
    }

    public static final Parcelable.Creator<BidEntry> CREATOR = new Parcelable.Creator<BidEntry>() {
        @Override
        public BidEntry createFromParcel(Parcel in) {
            return new BidEntry(in);
        }

        @Override
        public BidEntry[] newArray(int size) {
            return new BidEntry[size];
        }
    };

    /**
     * Returns null unless both max_bid and currency_code are set. It builds the same value as
     * getMaxBidCurrencyValue.
     */
    public CurrencyValue getAbsenteeBidCurrencyValue() {
        if (max_bid == null || currency_code == null) {
            return null;
        }
        return new CurrencyValue(max_bid, currency_code);
    }

    /**
     * Each call serializes the current fields through getAsJsonObject into a new body with the
     * application/json media type.
     */
    public RequestBody getAsTypedInput() {
        return RequestBody.create(MediaType.parse("application/json"), getAsJsonObject().toString());
    }

    /**
     * true returns max_bid_percentage and false returns max_bid, the same pair that
     * setMaxBid(boolean, String) writes.
     */
    public String getMaxBid(boolean isPercent) {

        return isPercent ? max_bid_percentage : max_bid;
    }

    public CurrencyValue getMaxBidCurrencyValue() {
        if (max_bid == null || currency_code == null) {
            return null;
        }
        return new CurrencyValue(max_bid, currency_code);
    }

    /**
     * The match against type is exact and case-sensitive. A null type makes all three type checks
     * false.
     */
    public boolean isAbsenteeBid() {
        return "absentee".equals(type);
    }

    public boolean isProxyBid() {
        return "proxy".equals(type);
    }

    public boolean isTimedBid() {
        return "timed".equals(type);
    }

    /**
     * Only the chosen field changes; the other keeps its old value.
     */
    public void setMaxBid(boolean isPercent, String maxBid) {
        if (isPercent) {
            this.max_bid_percentage = maxBid;
        } else {
            this.max_bid = maxBid;
        }
    }

    /**
     * Keep this order identical to the Parcel constructor. If a field is added or moved on one
     * side only, every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(auction_id);
        dest.writeString(lot_id);
        dest.writeString(auction_lot_id);
        dest.writeString(registration_id);
        dest.writeString(max_bid);
        dest.writeString(max_bid_percentage);
        dest.writeString(bid);
        dest.writeString(group_id);
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeByte((byte) (plus_one ? 1 : 0));
        dest.writeString(amount);
        dest.writeString(currency_code);
        dest.writeString(type);
        dest.writeString(bid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives the same value as getAbsenteeBid and getMaxBid(false).
     */
    public String getMaxBid() {
        return max_bid;
    }

    public String getAbsenteeBid() {
        return max_bid;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuctionId() {
        return auction_id;
    }

    public String getAuctionLotId() {
        return auction_lot_id;
    }

    public String getCurrencyCode() {
        return currency_code;
    }

    public String getGroupId() {
        return group_id;
    }

    public String getLotId() {
        return lot_id;
    }

    public String getRegistrationId() {
        return registration_id;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isPlus_one() {
        return plus_one;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuctionId(String auctionId) {
        this.auction_id = auctionId;
    }

    public void setAuctionLotId(String auctionLotId) {
        this.auction_lot_id = auctionLotId;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currency_code = currencyCode;
    }

    public void setGroupId(String groupId) {
        this.group_id = groupId;
    }

    @Override
    public void setId(String id) {
        this.row_id = id;
    }

    public void setMaxBid(String maxBid) {
        this.max_bid = maxBid;
    }

    public void setRegistrationId(String registrationId) {
        this.registration_id = registrationId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Puts entries whose group id is null or empty before those that have one, and compares two
     * non-empty ids ignoring case. Example: null vs "B" gives -1, "a" vs "A" gives 0, and two null
     * ids give 0, so a stable sort keeps those entries in their original order.
     */
    public static class BidComparator implements Comparator<BidEntry> {

        @Override
        public int compare(BidEntry lhs, BidEntry rhs) {

            if (TextUtils.isEmpty(lhs.getGroupId()) && TextUtils.isEmpty(rhs.getGroupId())) {
                return 0;
            } else if (TextUtils.isEmpty(lhs.getGroupId()) && !TextUtils.isEmpty(rhs.getGroupId())) {
                return -1;
            } else if (!TextUtils.isEmpty(lhs.getGroupId()) && TextUtils.isEmpty(rhs.getGroupId())) {
                return 1;
            } else {
                return lhs.getGroupId().compareToIgnoreCase(rhs.getGroupId());
            }
        }

    }
}
