/*
 * Passes the two redirect texts through a Parcel, writing and reading them in the same order;
 * either text may be null.
 */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts shown on the 3-D Secure (version 1) redirect button and its description.
 */
public class ThreeDSecureV1UiCustomization implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ThreeDSecureV1UiCustomizationCreator();
    public String redirectButtonText;
    public String redirectDescription;

    public ThreeDSecureV1UiCustomization() {
    }

    /** Reads the fields in the order writeToParcel writes them; the marker is unused. */
    public ThreeDSecureV1UiCustomization(Parcel in, Object marker) {
        // Swapping these two reads would silently exchange the button text and the description
        // text.
        redirectButtonText = in.readString();
        redirectDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectButtonText);
        dest.writeString(redirectDescription);
    }
}
