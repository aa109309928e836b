/*
 * Bundles a video session's id, API key, token and vendor so they can pass through a Parcel as
 * four strings. The Parcel constructor reads them in the same order writeToParcel writes them.
 * Changing either order alone would put values into the wrong fields.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoMetaData implements Parcelable{
    public String session_id;
    public String api_key;
    public String token;
    public String vendor;

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoMetaData(Parcel source) {
        this.session_id = source.readString();
        this.api_key = source.readString();
        this.token = source.readString();
        this.vendor = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.session_id);
        dest.writeString(this.api_key);
        dest.writeString(this.token);
        dest.writeString(this.vendor);
    }

    /**
     * Parcel uses this to rebuild instances through the constructor above.
     */
    public static final Creator<VideoMetaData> CREATOR = new Creator<VideoMetaData>() {
        @Override
        public VideoMetaData createFromParcel(Parcel source) {
            return new VideoMetaData(source);
        }

        @Override
        public VideoMetaData[] newArray(int size) {
            return new VideoMetaData[size];
        }
    };
}
