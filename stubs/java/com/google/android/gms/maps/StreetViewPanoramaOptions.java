// Stands in for the maps SDK's options (com.google.android.gms:play-services-maps), which this
// build does not have; the stand-in renderer draws with its defaults, so no option is held.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StreetViewPanoramaOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StreetViewPanoramaOptions> CREATOR = new Parcelable.Creator<StreetViewPanoramaOptions>() {
        @Override
        public StreetViewPanoramaOptions createFromParcel(Parcel source) {
            return new StreetViewPanoramaOptions();
        }

        @Override
        public StreetViewPanoramaOptions[] newArray(int size) {
            return new StreetViewPanoramaOptions[size];
        }
    };

    /**
     * Writes nothing, whereas the maps SDK writes every option, so a copy read back holds only
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
