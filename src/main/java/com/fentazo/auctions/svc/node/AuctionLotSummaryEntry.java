/*
 * Model of a lot as the server lists it, parsed from its JSON field names and passed between
 * screens as a Parcelable. writeToParcel and the Parcel constructor carry every field in one fixed
 * order after the ItemEntry part, with booleans as single bytes and the bid table through Utils
 * helpers. Getters wrap the raw strings: amounts become CurrencyValue objects only when a currency
 * is known, and closing times are parsed to compute time left, falling back to the parent auction.
 * A few setters let real-time updates and the lot page change the high bid, closing time and watch
 * state in place.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.util.ServerDateFormat;
import com.fentazo.auctions.util.Utils;
import com.google.gson.JsonElement;

import java.util.Date;
import java.util.List;

/**
 * Maps to a lot in the lists of lots, with the auction it belongs to.
 */
public class AuctionLotSummaryEntry extends ItemEntry {

    /**
     * Parent auction; getTimeLeftInMillis and isTimedAuction defer to it, and both handle it being
     * null.
     */
    protected AuctionSummaryEntry auction;

    /** Lot number and its optional extension, e.g. "12" and "A" for lot 12A. */
    protected String lot_number;
    protected String lot_number_extension;

    protected String title;
    protected String truncated_description;
    protected String description;
    protected String condition;
    protected String designation;
    protected String production_date;
    protected String artist_name;
    protected String thumbnail_url;
    protected String watch_url;

    /** Valid ISO 4217 currency code of the amounts below. */
    protected String currency_code;
    /**
     * Amounts are kept as strings and paired with currency_code only when read through the
     * CurrencyValue getters.
     */
    protected String estimate_low;
    protected String estimate_high;
    protected String starting_price;
    protected String sold_price;

    /** Closing time of a timed lot and, once bids have extended it, the extended closing time. */
    protected String end_time;
    protected String extended_end_time;

    protected boolean is_active;
    protected boolean bidding_enabled;
    protected boolean bidding_available;
    protected boolean is_watched;
    protected boolean is_won;

    /** Grows with each change of the lot state, so older real-time updates can be dropped. */
    protected int state_sequence_number;

    protected TimedAuctionBidEntry timed_auction_bid;
    protected AuctionLotAddressEntry address;

    /** Per-lot bid table, in the same form as the auction's. */
    protected JsonElement bid_table;

    /**
     * Parcelled as a typed list and read back with createTypedArrayList, which gives a new
     * ArrayList, or null if null was written.
     */
    protected List<YoutubeVideoEntry> youtube_videos;

    /** The user's own bid on this lot, filled in by the app, not by the server. */
    protected BidEntry _bidEntry;

    /**
     * Fields stay at their Java defaults (null, false, 0) until set.
     */
    public AuctionLotSummaryEntry() {
        super();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        super.writeToParcel(parcel, flags);
        // writeParcelable records the class before the data, so a null auction is allowed and
        // reads back as null.
        parcel.writeParcelable(auction, flags);
        parcel.writeString(lot_number);
        parcel.writeString(lot_number_extension);
        parcel.writeString(title);
        parcel.writeString(truncated_description);
        parcel.writeString(description);
        parcel.writeString(condition);
        parcel.writeString(designation);
        parcel.writeString(production_date);
        parcel.writeString(artist_name);
        parcel.writeString(thumbnail_url);
        parcel.writeString(watch_url);
        parcel.writeString(currency_code);
        parcel.writeString(estimate_low);
        parcel.writeString(estimate_high);
        parcel.writeString(starting_price);
        parcel.writeString(sold_price);
        parcel.writeString(end_time);
        parcel.writeString(extended_end_time);
        // Each boolean takes one byte, 1 or 0; the constructor treats only 1 as true.
        parcel.writeByte(is_active ? (byte) 1 : (byte) 0);
        parcel.writeByte(bidding_enabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(bidding_available ? (byte) 1 : (byte) 0);
        parcel.writeByte(is_watched ? (byte) 1 : (byte) 0);
        parcel.writeByte(is_won ? (byte) 1 : (byte) 0);
        parcel.writeInt(state_sequence_number);
        parcel.writeParcelable(timed_auction_bid, flags);
        parcel.writeParcelable(address, flags);
        // The JsonElement bid table goes through Utils.writeBidTableToParcel, paired with
        // Utils.readBidTableFromParcel at the same position in the constructor.
        Utils.writeBidTableToParcel(parcel, bid_table);
        parcel.writeTypedList(youtube_videos);
        // The app-side bid is written last and must stay last on the read side too.
        parcel.writeParcelable(_bidEntry, flags);
    }

    /**
     * Reads the fields in exactly writeToParcel's order, after ItemEntry's own fields; a new field
     * must be added at the same place on both sides.
     */
    public AuctionLotSummaryEntry(Parcel parcel) {
        super(parcel);
        // Each nested Parcelable is read with its own class loader so that its CREATOR can be
        // found.
        auction = parcel.readParcelable(AuctionSummaryEntry.class.getClassLoader());
        lot_number = parcel.readString();
        lot_number_extension = parcel.readString();
        title = parcel.readString();
        truncated_description = parcel.readString();
        description = parcel.readString();
        condition = parcel.readString();
        designation = parcel.readString();
        production_date = parcel.readString();
        artist_name = parcel.readString();
        thumbnail_url = parcel.readString();
        watch_url = parcel.readString();
        currency_code = parcel.readString();
        estimate_low = parcel.readString();
        estimate_high = parcel.readString();
        starting_price = parcel.readString();
        sold_price = parcel.readString();
        end_time = parcel.readString();
        extended_end_time = parcel.readString();
        is_active = parcel.readByte() == 1;
        bidding_enabled = parcel.readByte() == 1;
        bidding_available = parcel.readByte() == 1;
        is_watched = parcel.readByte() == 1;
        is_won = parcel.readByte() == 1;
        state_sequence_number = parcel.readInt();
        timed_auction_bid = parcel.readParcelable(TimedAuctionBidEntry.class.getClassLoader());
        address = parcel.readParcelable(AuctionLotAddressEntry.class.getClassLoader());
        bid_table = Utils.readBidTableFromParcel(parcel, AuctionLotSummaryEntry.class.getClassLoader());
        youtube_videos = parcel.createTypedArrayList(YoutubeVideoEntry.CREATOR);
        _bidEntry = parcel.readParcelable(BidEntry.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android looks up this static field by name to rebuild lots and
     * arrays of them.
     */
    public static final Parcelable.Creator<AuctionLotSummaryEntry> CREATOR = new Parcelable.Creator<AuctionLotSummaryEntry>() {

        @Override
        public AuctionLotSummaryEntry createFromParcel(Parcel parcel) {
            return new AuctionLotSummaryEntry(parcel);
        }

        @Override
        public AuctionLotSummaryEntry[] newArray(int size) {
            return new AuctionLotSummaryEntry[size];
        }
    };

    /**
     * Lot number followed by its extension, e.g. "12A"; null when the lot has no number.
     */
    public String getLotIdentity() {
        if (lot_number == null) {
            return null;
        }
        // A null extension gives the bare number, so "12" stays "12"; an extension alone never
        // appears because a null number returns first.
        return lot_number_extension == null ? lot_number : lot_number + lot_number_extension;
    }

    public AuctionSummaryEntry getAuction() {
        return auction;
    }

    public AuctionLotAddressEntry getAddress() {
        return address;
    }

    public String getArtistName() {
        return artist_name;
    }

    public BidEntry getBidEntry() {
        return _bidEntry;
    }

    public void setBidEntry(BidEntry bidEntry) {
        _bidEntry = bidEntry;
    }

    /**
     * Converts the raw JSON bid table through Utils.getBidTable on every call.
     */
    public BidTableEntry[] getBidTable() {
        return Utils.getBidTable(bid_table);
    }

    public String getCondition() {
        return condition;
    }

    public String getCurrencyCode() {
        return currency_code;
    }

    public String getDesignation() {
        return designation;
    }

    /** Null unless both the amount and the currency are known, as with the other amounts. */
    private CurrencyValue getCurrencyValue(String amount) {
        // For example, estimate_low "100" with currency_code "USD" gives a CurrencyValue of those
        // two strings; a null currency makes every amount getter return null.
        return (amount != null && currency_code != null) ? new CurrencyValue(amount, currency_code) : null;
    }

    public CurrencyValue getEstimateHigh() {
        return getCurrencyValue(estimate_high);
    }

    public CurrencyValue getEstimateLow() {
        return getCurrencyValue(estimate_low);
    }

    public CurrencyValue getSoldPrice() {
        return getCurrencyValue(sold_price);
    }

    public CurrencyValue getStartingPrice() {
        return getCurrencyValue(starting_price);
    }

    /** The extended closing time, or null when bids have not extended the lot. */
    public Date getExtendedEndTime() {
        // Parsed again on each call with a fresh ServerDateFormat, so a change through
        // setExtendedEndTime shows at once.
        return hasExtendedTime() ? new ServerDateFormat().parse(extended_end_time) : null;
    }

    public boolean hasExtendedTime() {
        return extended_end_time != null;
    }

    public String getLotNumber() {
        return lot_number;
    }

    public String getProductionDateString() {
        return production_date;
    }

    public int getSequenceNumber() {
        return state_sequence_number;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }

    public TimedAuctionBidEntry getTimedAuctionBid() {
        return timed_auction_bid;
    }

    /** A newer high bid, from the timed auctions' event socket. */
    public void setTimedAuctionBid(TimedAuctionBidEntry timedAuctionBid) {
        timed_auction_bid = timedAuctionBid;
    }

    /** A later closing time, after a late bid extended the lot. */
    public void setExtendedEndTime(String extendedEndTime) {
        extended_end_time = extendedEndTime;
    }

    /**
     * Time left until the lot closes, never negative. The extended closing time wins over the
     * closing time; a lot with neither closes with its auction.
     */
    public long getTimeLeftInMillis() {
        // The extended time is chosen whenever it is set, even if end_time is later.
        final String end = hasExtendedTime() ? extended_end_time : end_time;
        if (end == null) {
            // A lot with no closing time of its own and no auction counts as closed, with 0 left.
            return auction != null ? auction.getTimeLeftInMillis() : 0L;
        }
        final Date endTime = new ServerDateFormat().parse(end);
        // A null parse result counts as closed, and a past time clamps to 0. Example: a lot
        // closing at 10:00:30 checked at 10:00:00 gives 30000 ms.
        return endTime == null ? 0L : Math.max(0L, endTime.getTime() - new Date().getTime());
    }

    public String getTitle() {
        return title;
    }

    public String getTruncatedDescription() {
        return truncated_description;
    }

    public String getWatchUrl() {
        return watch_url;
    }

    public List<YoutubeVideoEntry> getYoutubeVideos() {
        return youtube_videos;
    }

    public boolean isActive() {
        return is_active;
    }

    /** True while the lot has not closed. */
    public boolean isAuctionLotInProgress() {
        // Because time left is clamped at 0, a lot whose closing time has passed, or that has no
        // time and no auction, is not in progress.
        return getTimeLeftInMillis() > 0;
    }

    public boolean isBiddingAvailable() {
        return bidding_available;
    }

    public boolean isBiddingEnabled() {
        return bidding_enabled;
    }

    public boolean isTimedAuction() {
        // False when the lot carries no auction.
        return auction != null && auction.isTimedAuction();
    }

    public boolean isWatched() {
        return is_watched;
    }

    /** Watched or unwatched on the lot's page. */
    public void setWatched(boolean watched) {
        is_watched = watched;
    }

    public boolean isWon() {
        return is_won;
    }
}
