/*
 * Static only. Both helpers append at the parcel's current position, so arguments must be written
 * in the same order the remote side reads them.
 */
package parcels;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes call arguments the way the remote side reads them.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * A flag int (1 present, 0 null), then the value itself.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /**
     * The interface's binder, or null.
     */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface writes a null binder instead of throwing, and the remote side reads
        // null back.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
