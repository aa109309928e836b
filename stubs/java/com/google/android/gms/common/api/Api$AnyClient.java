// Stands in for Play services' API client type (com.google.android.gms:play-services-base), which
// this build does not have.
package com.google.android.gms.common.api;

/**
 * A client of one Play services API.
 */
public interface Api$AnyClient {
}
