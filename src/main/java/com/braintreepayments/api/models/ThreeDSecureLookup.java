/*
 * Passes the four strings of a 3-D Secure lookup through a Parcel in a fixed order, which the
 * Parcel constructor and writeToParcel both keep.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A 3-D Secure lookup answer: where the card issuer's page is and the values posted to it.
 */
public class ThreeDSecureLookup implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ThreeDSecureLookupCreator();
    public String acsUrl;
    public String md;
    public String termUrl;
    public String pareq;

    public ThreeDSecureLookup() {
    }

    /** Reads the fields in the order writeToParcel writes them; the marker is unused. */
    public ThreeDSecureLookup(Parcel in, Object marker) {
        // All four fields are strings of the same kind, so a mismatched order would swap values
        // without raising any error.
        acsUrl = in.readString();
        md = in.readString();
        termUrl = in.readString();
        pareq = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acsUrl);
        dest.writeString(md);
        dest.writeString(termUrl);
        dest.writeString(pareq);
    }
}
