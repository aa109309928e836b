/*
 * Parcelable creator for ThreeDSecureLookup: rebuilds one from a Parcel with null as the second
 * constructor argument and allocates typed arrays of the requested length.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeDSecureLookupCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ThreeDSecureLookup(parcel, null);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ThreeDSecureLookup[n];
    }
}
