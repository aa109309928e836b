// Stands in for Firebase's common registrar (com.google.firebase:firebase-common), which this
// build does not have; only its cleanup of values put in version strings.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    /**
     * The value with spaces and slashes turned into underscores.
     */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
