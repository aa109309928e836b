/*
 * Static membership and emptiness checks for ranges with comparable ends.
 */
package com.google.android.play.core.appupdate;

import kotlin.ranges.g_2;

/**
 * Shared bodies of closed ranges.
 */
public abstract class b_2 {
    // Whether the value lies between the start and the end, both included.
    public static boolean d(Comparable value, g_2 range) {
        // For example, in the range 1 to 5, both 1 and 5 are inside and 6 is not.
        return value.compareTo(range.getStart()) >= 0 && value.compareTo(range.d()) <= 0;
    }

    // A range whose start lies after its end holds no value.
    public static boolean s(g_2 range) {
        return range.getStart().compareTo(range.d()) > 0;
    }
}
