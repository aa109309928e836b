// Stands in for Play services' lifecycle callback (com.google.android.gms:play-services-base),
// which this build does not have.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * Follows the lifecycle of the screen it is attached to; each step does nothing unless a
 * subclass adds to it.
 */
public class LifecycleCallback {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
