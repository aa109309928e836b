// Stands in for Google Pay's ready-to-pay request (com.google.android.gms:play-services-wallet),
// which this build does not have.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks whether the user can pay with Google Pay; json holds the request.
 */
public final class IsReadyToPayRequest implements Parcelable {
    public final String json;

    public IsReadyToPayRequest(String json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
