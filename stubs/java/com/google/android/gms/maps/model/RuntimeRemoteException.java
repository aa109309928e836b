// Stands in for the maps SDK's exception (com.google.android.gms:play-services-maps), which this
// build does not have.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
