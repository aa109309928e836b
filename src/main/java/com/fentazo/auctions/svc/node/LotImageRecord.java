/*
 * Image entry with a position, a caption, and thumbnail and detail URLs, built directly or from a
 * Parcel. The class is final and has only getters, so the four values set at construction are not
 * changed afterwards. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

public final class LotImageRecord implements Parcelable {

    public static final Creator<LotImageRecord> CREATOR = new Creator<LotImageRecord>() {
        @Override
        public LotImageRecord createFromParcel(Parcel in) {
            return new LotImageRecord(in);
        }

        @Override
        public LotImageRecord[] newArray(int size) {
            return new LotImageRecord[size];
        }
    };
    private int index;
    private String caption;
    private String thumbnail_url;
    private String detail_url;

    public LotImageRecord(int index, String caption, String thumbnail_url, String detail_url) {
        this.index = index;
        this.caption = caption;
        this.thumbnail_url = thumbnail_url;
        this.detail_url = detail_url;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Object's toString supplies the class name and identity hash; the index is not printed.
        sb.append(super.toString());
        sb.append(" caption=");
        sb.append(caption);
        sb.append(" thumbnail_url=");
        sb.append(thumbnail_url);
        sb.append(" detail_url=");
        sb.append(detail_url);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(caption);
        dest.writeString(thumbnail_url);
        dest.writeString(detail_url);
    }

    /**
     * Reads the index, caption, thumbnail URL and detail URL in exactly the order writeToParcel
     * writes them.
     */
    public LotImageRecord(Parcel in) {
        index = in.readInt();
        caption = in.readString();
        thumbnail_url = in.readString();
        detail_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCaption() {
        return caption;
    }

    public String getDetailUrl() {
        return detail_url;
    }

    public int getIndex() {
        return index;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }
}
