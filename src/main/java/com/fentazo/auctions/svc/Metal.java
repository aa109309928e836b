/*
 * A Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance unparcels as an empty Metal.
 */
package com.fentazo.auctions.svc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A metal spot price of an auction, carried with the auction between screens.
 */
public class Metal implements Parcelable {

    public static final Creator<Metal> CREATOR = new Creator<Metal>() {
        @Override
        public Metal createFromParcel(Parcel in) {
            return new Metal(in);
        }

        @Override
        public Metal[] newArray(int size) {
            return new Metal[size];
        }
    };

    public Metal() {
    }

    public Metal(Parcel in) {
    }

    /**
     * Must stay in step with Metal(Parcel): any field written here has to be read back there in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
