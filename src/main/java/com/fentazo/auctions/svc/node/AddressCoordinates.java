/*
 * Parcelable pair of latitude and longitude. The Parcel constructor reads the two doubles in the
 * order writeToParcel writes them, and CREATOR rebuilds instances from that form.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GPS position of an address.
 */
public class AddressCoordinates implements Parcelable {

    public static final Creator<AddressCoordinates> CREATOR = new Creator<AddressCoordinates>() {
        @Override
        public AddressCoordinates createFromParcel(Parcel in) {
            return new AddressCoordinates(in);
        }

        @Override
        public AddressCoordinates[] newArray(int size) {
            return new AddressCoordinates[size];
        }
    };

    private double latitude;
    private double longitude;

    public AddressCoordinates() {
    }

    /**
     * Must read latitude before longitude, mirroring writeToParcel; changing the order on either
     * side swaps the coordinates.
     */
    public AddressCoordinates(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
