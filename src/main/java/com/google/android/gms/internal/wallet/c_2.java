/*
 * Writes a nullable Parcelable preceded by a presence flag.
 */
package com.google.android.gms.internal.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers of the wallet calls.
 */
public final class c_2 {
    /**
     * Writes 0 for null, else 1 and the value.
     */
    public static void b(Parcel parcel, Parcelable value) {
        // The flag lets the reading side tell null from a value before it reads anything further.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
