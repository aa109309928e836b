/*
 * h is a public mutable static that stays 0 until some code assigns it.
 */
package com.google.android.gms.cloudmessaging;

/**
 * Cloud messaging constants; h is the request code of its pending intents.
 */
public final class b_2 {
    public static int h = 0;
}
