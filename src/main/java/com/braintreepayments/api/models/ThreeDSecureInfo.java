/*
 * Passes 3-D Secure liability and status details through a Parcel as two bytes and a string, read
 * back in exactly the order written.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The 3-D Secure outcome of a card payment: whether liability shifted or could have, and the status.
 */
public class ThreeDSecureInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ThreeDSecureInfoCreator();
    public boolean liabilityShifted;
    public boolean liabilityShiftPossible;
    public String status;

    public ThreeDSecureInfo() {
    }

    /** Reads the fields in the order writeToParcel writes them; the marker is unused. */
    public ThreeDSecureInfo(Parcel in, Object marker) {
        // The two booleans have the same encoding, so swapping their order on one side would
        // silently exchange liabilityShifted and liabilityShiftPossible.
        liabilityShifted = in.readByte() != 0;
        liabilityShiftPossible = in.readByte() != 0;
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (liabilityShifted ? 1 : 0));
        dest.writeByte((byte) (liabilityShiftPossible ? 1 : 0));
        dest.writeString(status);
    }
}
