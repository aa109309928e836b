/*
 * Parcelable creator for ThreeDSecureV1UiCustomization: restores one from a Parcel with null as
 * the second constructor argument and allocates arrays of that type.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeDSecureV1UiCustomizationCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ThreeDSecureV1UiCustomization(parcel, null);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ThreeDSecureV1UiCustomization[n];
    }
}
