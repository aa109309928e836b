/*
 * Base row shared by list items: an id, self and detail URLs, and a flag for hiding the start
 * time, all carried through a Parcel. Subclasses write these four fields first by calling super,
 * then append their own fields, and read them back in the same order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemEntry implements Parcelable {

    public static final Creator<ItemEntry> CREATOR = new Creator<ItemEntry>() {
        @Override
        public ItemEntry createFromParcel(Parcel in) {
            return new ItemEntry(in);
        }

        @Override
        public ItemEntry[] newArray(int size) {
            return new ItemEntry[size];
        }
    };
    protected String row_id;
    protected String self_url;
    protected String detail_url;
    protected boolean hide_time_start;

    public ItemEntry() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(row_id);
        dest.writeString(self_url);
        dest.writeString(detail_url);
        // Stored as one byte; the reader treats only 1 as true.
        dest.writeByte(hide_time_start ? (byte) 1 : (byte) 0);
    }

    public ItemEntry(Parcel in) {
        row_id = in.readString();
        self_url = in.readString();
        detail_url = in.readString();
        hide_time_start = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDetailUrl() {
        return detail_url;
    }

    /**
     * Returns hide_time_start under a different name.
     */
    public boolean getHideDate() {
        return hide_time_start;
    }

    public String getId() {
        return row_id;
    }

    public String getSelfUrl() {
        return self_url;
    }

    public void setDetailUrl(String url) {
        this.detail_url = url;
    }

    public void setId(String id) {
        this.row_id = id;
    }
}
