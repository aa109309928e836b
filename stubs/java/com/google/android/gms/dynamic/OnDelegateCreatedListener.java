// Stands in for Play services' delegate listener (com.google.android.gms:play-services-base),
// which this build does not have.
package com.google.android.gms.dynamic;

public interface OnDelegateCreatedListener<T extends LifecycleDelegate> {
    void onDelegateCreated(T delegate);
}
