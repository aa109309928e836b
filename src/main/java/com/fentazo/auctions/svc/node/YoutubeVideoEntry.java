/*
 * Wraps a YouTube video id with an optional title and description. The has-checks use
 * TextUtils.isEmpty, so they treat null and empty text alike. Only the video id is written to a
 * Parcel, so an entry rebuilt from one has no title or description and both has-checks return
 * false.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class YoutubeVideoEntry implements Parcelable {

    public final String getDescription() {
        return description;
    }

    public final boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    private String description;

    public final String getTitle() {
        return title;
    }

    public final boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }

    private String title;

    public final String getVideoId() {
        return video_id;
    }

    private String video_id;

    /**
     * Private, so only CREATOR builds entries from a Parcel.
     */
    private YoutubeVideoEntry(Parcel src) {
        this.video_id = src.readString();
    }

    public YoutubeVideoEntry(String videoId) {
        this.video_id = videoId;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.video_id);
    }

    public static final Creator<YoutubeVideoEntry> CREATOR = new Creator<YoutubeVideoEntry>() {
        public YoutubeVideoEntry createFromParcel(Parcel src) {
            return new YoutubeVideoEntry(src);
        }

        public YoutubeVideoEntry[] newArray(int size) {
            return new YoutubeVideoEntry[size];
        }
    };

}
