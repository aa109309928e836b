/*
 * Holds a view index, a caption and an array of frame strings, moved through a Parcel in the order
 * index, caption, frames.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class Lot360ImagesRecord implements Parcelable {
    public static final Creator<Lot360ImagesRecord> CREATOR = new Creator<Lot360ImagesRecord>() {
        @Override
        public Lot360ImagesRecord createFromParcel(Parcel in) {
            return new Lot360ImagesRecord(in);
        }

        @Override
        public Lot360ImagesRecord[] newArray(int size) {
            return new Lot360ImagesRecord[size];
        }
    };
    private int view_index;
    private String caption;
    private String[] frames;

    public Lot360ImagesRecord(Parcel in) {
        view_index = in.readInt();
        caption = in.readString();
        // A null array written by writeStringArray reads back as null, so getFrames may return
        // null.
        frames = in.createStringArray();
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to it show up in this record.
     */
    public String[] getFrames() {
        return frames;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(view_index);
        dest.writeString(caption);
        dest.writeStringArray(frames);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
