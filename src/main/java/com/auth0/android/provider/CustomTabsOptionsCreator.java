/*
 * A Parcelable creator that rebuilds CustomTabsOptions from a parcel and allocates typed arrays of
 * them, as Android parceling requires.
 */
package com.auth0.android.provider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class CustomTabsOptionsCreator implements Parcelable.Creator {

    public CustomTabsOptionsCreator() {
    }

    @Override
    public final CustomTabsOptions createFromParcel(@NonNull Parcel source) {
        return new CustomTabsOptions(source);
    }

    @NonNull
    @Override
    public final CustomTabsOptions[] newArray(int size) {
        // Returns an array of the requested length filled with nulls.
        return new CustomTabsOptions[size];
    }
}
