/*
 * Interface only: implementers supply the width, height, paddings and layout parameters for one
 * button size.
 */
package com.google.android.material.floatingactionbutton;

import android.view.ViewGroup;

/**
 * A size the button can take: its width and height, its start (m) and end (c) padding and its
 * layout parameters (g).
 */
public interface g_2 {
    int c();

    ViewGroup.LayoutParams g();

    int getHeight();

    int getWidth();

    int m();
}
