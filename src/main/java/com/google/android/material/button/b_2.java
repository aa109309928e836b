package com.google.android.material.button;

/**
 * Marker type: nothing in the app calls a member through it.
 */
public interface b_2 {
}
