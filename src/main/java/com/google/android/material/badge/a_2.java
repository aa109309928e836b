/*
 * A single method; implementers get the anchor view and the FrameLayout that holds the badge.
 */
package com.google.android.material.badge;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A badge that is attached to an anchor view, inside the given parent.
 */
public interface a_2 {
    void g(View anchor, FrameLayout parent);
}
