// Stands in for Firebase's registrar of installation ids (com.google.firebase:firebase-installations), which this build does not have.
package com.google.firebase.installations;

import com.auth0.android.provider.h_2;

public final class FirebaseInstallationsRegistrar {
    /**
     * The factory of the library's main component. The library is not part of this build, so
     * there is nothing to make.
     */
    public static Object a(h_2 container) {
        throw new UnsupportedOperationException("Installation ids is not part of this build");
    }
}
