/*
 * Parcelable creator for PostalAddress: rebuilds one from a Parcel through its constructor taking
 * the parcel and null, and allocates typed arrays of the requested size.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class PostalAddressCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new PostalAddress(parcel, null);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new PostalAddress[n];
    }
}
