package app.maps.fragment;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import loader.Base64Utils;

/**
 * Checks that the map renderer can be loaded before a delegate is asked for.
 */
final class PlayServicesGuard {
    /** The status code for a missing service. */
    static final int SERVICE_MISSING = 1;

    private PlayServicesGuard() {
    }

    static void ensureAvailable(Context context) throws GooglePlayServicesNotAvailableException {
        try {
            context.getClassLoader().loadClass(Base64Utils.CREATOR_CLASS);
        } catch (ClassNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
        }
    }
}
