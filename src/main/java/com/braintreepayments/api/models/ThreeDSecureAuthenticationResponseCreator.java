/*
 * Parcelable creator that restores a ThreeDSecureAuthenticationResponse from a Parcel through its
 * constructor taking the parcel and null, and allocates arrays of that type.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeDSecureAuthenticationResponseCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ThreeDSecureAuthenticationResponse(parcel, null);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ThreeDSecureAuthenticationResponse[n];
    }
}
