/*
 * Wraps a payload of counts with an integer status and passes both through a Parcel, payload
 * first. Its only constructor is private and reads a Parcel, so within this file, CREATOR is how
 * instances are built.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class LotsSummaryEntry implements Parcelable {

    public static final Creator<LotsSummaryEntry> CREATOR = new Creator<LotsSummaryEntry>() {
        @Override
        public LotsSummaryEntry createFromParcel(Parcel in) {
            return new LotsSummaryEntry(in);
        }

        @Override
        public LotsSummaryEntry[] newArray(int size) {
            return new LotsSummaryEntry[size];
        }
    };

    private LotsSummaryEntryData data;
    private int status;

    @Override
    public void writeToParcel(Parcel parcel, int dest) {
        // The int named dest is the flags argument, passed on to the nested payload; a null
        // payload is written as a null marker and reads back as null.
        parcel.writeParcelable(this.data, dest);
        parcel.writeInt(this.status);
    }

    private LotsSummaryEntry(Parcel in) {
        // The class loader lets the Parcel resolve LotsSummaryEntryData by name before it reads
        // the status that follows.
        this.data = in.readParcelable(LotsSummaryEntryData.class.getClassLoader());
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LotsSummaryEntryData getData() {
        return data;
    }

    public int getStatus() {
        return this.status;
    }
}
