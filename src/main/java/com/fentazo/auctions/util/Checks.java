/*
 * Static precondition helpers: the null checks throw NullPointerException through
 * Objects.requireNonNull, and checkTrue throws IllegalStateException with no message.
 */
package com.fentazo.auctions.util;

import java.util.Objects;

public abstract class Checks {

    public static void checkNonNull(Object obj) {
        Objects.requireNonNull(obj);
    }

    public static void checkNonNull(Object obj, String message) {
        Objects.requireNonNull(obj, message);
    }

    public static void checkTrue(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
