/*
 * Passes a 3-D Secure authentication result through a Parcel as one byte for success followed by
 * two strings. The read order in the Parcel constructor mirrors writeToParcel exactly.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a 3-D Secure authentication: whether it succeeded, the errors otherwise.
 */
public class ThreeDSecureAuthenticationResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ThreeDSecureAuthenticationResponseCreator();
    public boolean success;
    public String errors;
    public String exception;

    public ThreeDSecureAuthenticationResponse() {
    }

    /** Reads the fields in the order writeToParcel writes them; the marker is unused. */
    public ThreeDSecureAuthenticationResponse(Parcel in, Object marker) {
        // success travels as the byte 1 for true or 0 for false, and any nonzero byte reads back
        // as true.
        success = in.readByte() != 0;
        errors = in.readString();
        exception = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(errors);
        dest.writeString(exception);
    }
}
