// Stands in for Play services' parcelable base (com.google.android.gms:play-services-basement),
// which this build does not have.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
