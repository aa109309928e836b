/*
 * Holds lot, watched and bid counts as strings, exactly as received, and parcels them in that
 * order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class LotsSummaryEntryData implements Parcelable {

    public static final Creator<LotsSummaryEntryData> CREATOR = new Creator<LotsSummaryEntryData>() {
        @Override
        public LotsSummaryEntryData createFromParcel(Parcel in) {
            return new LotsSummaryEntryData(in);
        }

        @Override
        public LotsSummaryEntryData[] newArray(int size) {
            return new LotsSummaryEntryData[size];
        }
    };

    /**
     * Kept as strings rather than ints, so a missing count stays null instead of becoming 0.
     */
    private String lot_count;
    private String watched_count;
    private String bid_count;

    /**
     * Reads the lot, watched and bid counts in the same order writeToParcel writes them;
     * reordering either side swaps the counts silently.
     */
    public LotsSummaryEntryData(Parcel in) {
        this.lot_count = in.readString();
        this.watched_count = in.readString();
        this.bid_count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int dest) {
        parcel.writeString(this.lot_count);
        parcel.writeString(this.watched_count);
        parcel.writeString(this.bid_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBidCount() {
        return bid_count;
    }

    public String getLotCount() {
        return lot_count;
    }

    public String getWatchedCount() {
        return watched_count;
    }
}
