/*
 * Represents one offer: its title, its original and purchase prices as strings, a start time,
 * remaining inventory and a retailer summary, plus ids and URLs that locate it. Identity in equals
 * and hashCode rests on row_id alone. writeToParcel and the Parcel constructor list the same eight
 * values in the same order: three id and URL strings, four offer strings, then the inventory int.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.util.ServerDateFormat;

import java.util.Date;

public class OfferSummaryEntry implements Parcelable {

    protected String row_id;
    protected String self_url;
    protected String detail_url;


    protected String offer_title;
    protected String offer_original_price;
    protected String offer_purchase_price;
    protected String offer_start_time;
    protected int inventory_remaining;

    /**
     * Not written to or read from a Parcel, so it is null on an entry rebuilt by CREATOR.
     */
    protected RetailerSummaryEntry retailer;

    public OfferSummaryEntry() {
        // Do nothing
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OfferSummaryEntry) {
            OfferSummaryEntry other = (OfferSummaryEntry) o;
            // False whenever this entry's row_id is null; otherwise compares it with the other
            // entry's getID().
            return row_id != null && row_id.equals(other.getID());
        } else {
            return false;
        }
    }

    public String getDetailUrl() {
        return (detail_url != null) ? detail_url : self_url;
    }


    public String getID() {
        return row_id;
    }

    public int getInventoryRemaining() {
        return inventory_remaining;
    }

    public String getOriginalPrice() {
        return offer_original_price;
    }

    public String getPurchasePrice() {
        return offer_purchase_price;
    }

    public Date getStartTime() {
        // A new ServerDateFormat parses the raw start string on each call; getStartTimeString
        // returns that string unparsed.
        ServerDateFormat serverDateFormat = new ServerDateFormat();
        return serverDateFormat.parse(offer_start_time);
    }

    public String getStartTimeString() {
        return offer_start_time;
    }

    public String getTitle() {
        return offer_title;
    }

    @Override
    public int hashCode() {
        // For row_id "a" this gives 97 + 372 = 469; entries equal by row_id share a hash.
        return row_id.hashCode() + 372;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.row_id);
        dest.writeString(this.self_url);
        dest.writeString(this.detail_url);

        dest.writeString(this.offer_title);
        dest.writeString(this.offer_original_price);
        dest.writeString(this.offer_purchase_price);
        dest.writeString(this.offer_start_time);

        dest.writeInt(this.inventory_remaining);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value into the wrong field.
     */
    public OfferSummaryEntry(Parcel in) {
        this.row_id = in.readString();
        this.self_url = in.readString();
        this.detail_url = in.readString();

        this.offer_title = in.readString();
        this.offer_original_price = in.readString();
        this.offer_purchase_price = in.readString();
        this.offer_start_time = in.readString();

        this.inventory_remaining = in.readInt();
    }

    public static final Parcelable.Creator<OfferSummaryEntry> CREATOR = new Parcelable.Creator<OfferSummaryEntry>() {
        public OfferSummaryEntry createFromParcel(Parcel in) {
            return new OfferSummaryEntry(in);
        }

        public OfferSummaryEntry[] newArray(int size) {
            return new OfferSummaryEntry[size];
        }
    };

}
