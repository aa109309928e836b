// Stands in for Firebase's registrar of the event transport (com.google.firebase:firebase-datatransport), which this build does not have.
package com.google.firebase.datatransport;

import com.auth0.android.provider.h_2;

public final class TransportRegistrar {
    /**
     * The factory of the library's main component. The library is not part of this build, so
     * there is nothing to make.
     */
    public static Object a(h_2 container) {
        throw new UnsupportedOperationException("The event transport is not part of this build");
    }
}
