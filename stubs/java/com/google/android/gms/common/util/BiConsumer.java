// Stands in for Play services' two-argument consumer (com.google.android.gms:play-services-basement),
// which this build does not have.
package com.google.android.gms.common.util;

public interface BiConsumer {
    void accept(Object first, Object second);
}
