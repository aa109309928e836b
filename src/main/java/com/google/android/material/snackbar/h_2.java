/*
 * A single callback that receives an integer code for the dismissal.
 */
package com.google.android.material.snackbar;

/**
 * Told that the bar was dismissed, with why (0: swiped away).
 */
public interface h_2 {
    void a(int event);
}
