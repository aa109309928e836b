// Stands in for Firebase's encoder failure (com.google.firebase:firebase-encoders), which this
// build does not have.
package com.google.firebase.encoders;

/**
 * A value could not be encoded.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
