/*
 * Carries a postal address between Android components through a Parcel. writeToParcel writes the
 * seven strings in a fixed order, and the Parcel constructor reads them back in that same order,
 * so adding, removing or reordering a field means changing both together or every later field is
 * read into the wrong place.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A postal address of a payment (recipient, street lines, town, region, postcode, country).
 */
public class PostalAddress implements Parcelable {
    /**
     * Android looks up this static CREATOR field when it rebuilds instances of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new PostalAddressCreator();
    public String recipientName;
    public String streetAddress;
    public String extendedAddress;
    public String locality;
    public String region;
    public String postalCode;
    public String countryCodeAlpha2;

    public PostalAddress() {
    }

    /** Reads the fields in the order writeToParcel writes them; the marker is unused. */
    public PostalAddress(Parcel in, Object marker) {
        recipientName = in.readString();
        streetAddress = in.readString();
        extendedAddress = in.readString();
        locality = in.readString();
        region = in.readString();
        postalCode = in.readString();
        countryCodeAlpha2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null, because Parcel.writeString accepts null and readString
        // returns it as null.
        dest.writeString(recipientName);
        dest.writeString(streetAddress);
        dest.writeString(extendedAddress);
        dest.writeString(locality);
        dest.writeString(region);
        dest.writeString(postalCode);
        dest.writeString(countryCodeAlpha2);
    }
}
