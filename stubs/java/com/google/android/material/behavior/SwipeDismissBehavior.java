// Stands in for Material Components' swipe-to-dismiss behavior (com.google.android.material), which
// this build does not have; only the members the app calls.
package com.google.android.material.behavior;

import android.view.View;

import app.push.DeviceHost;

/**
 * Lets the user swipe a view away. e is the swipe direction (0 start to end, 1 end to start, 2
 * either), b is told when a view was dismissed.
 */
public class SwipeDismissBehavior {
    public int e = 2;
    public DeviceHost b;

    /**
     * Whether the view can be swiped away: any view can.
     */
    public boolean s(View view) {
        return true;
    }
}
