/*
 * Holds a revision string and an update-time string and passes them through a Parcel, revision
 * first.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandingEntry implements Parcelable {
    private String revision;
    private String updated_at;

    /**
     * Reads revision and then updated_at, the order writeToParcel writes them.
     */
    public BrandingEntry(Parcel parcel) {
        this.revision = parcel.readString();
        this.updated_at = parcel.readString();
    }

    /**
     * Either string may be null, because Parcel.writeString accepts null and readString returns it
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(revision);
        dest.writeString(updated_at);
    }

    public static final Creator<BrandingEntry> CREATOR = new Creator<BrandingEntry>() {
        @Override
        public BrandingEntry createFromParcel(Parcel in) {
            return new BrandingEntry(in);
        }

        @Override
        public BrandingEntry[] newArray(int size) {
            return new BrandingEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRevision() {
        return revision;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
