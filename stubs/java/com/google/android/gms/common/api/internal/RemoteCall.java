// Stands in for Play services' remote call (com.google.android.gms:play-services-base), which this
// build does not have.
package com.google.android.gms.common.api.internal;

/**
 * A call made on an API client; its result goes to the given source.
 */
public interface RemoteCall {
    void accept(Object client, Object resultSource);
}
