// Stands in for Play services' lifecycle delegate (com.google.android.gms:play-services-base),
// which this build does not have.
package com.google.android.gms.dynamic;

/**
 * The object a dynamically loaded view or fragment hands its lifecycle to.
 */
public interface LifecycleDelegate {
}
