// Stands in for Firebase's registrar of push messaging (com.google.firebase:firebase-messaging), which this build does not have.
package com.google.firebase.messaging;

import com.auth0.android.provider.h_2;

public final class FirebaseMessagingRegistrar {
    /**
     * The factory of the library's main component. The library is not part of this build, so
     * there is nothing to make.
     */
    public static Object a(h_2 container) {
        throw new UnsupportedOperationException("Push messaging is not part of this build");
    }
}
