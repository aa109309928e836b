/*
 * Parcelable creator for ThreeDSecureInfo: builds one from a Parcel with null as the second
 * argument and allocates ThreeDSecureInfo arrays of the requested size.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeDSecureInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ThreeDSecureInfo(parcel, null);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ThreeDSecureInfo[n];
    }
}
