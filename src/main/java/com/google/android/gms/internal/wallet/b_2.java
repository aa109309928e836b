/*
 * Holds the bound service and an options bundle. getService returns the service typed as Object,
 * and a() returns the stored Bundle itself, not a copy.
 */
package com.google.android.gms.internal.wallet;

import android.os.Bundle;

/**
 * The client of the wallet service: the bound service and the options sent with each call.
 */
public final class b_2 {
    public final d_2 service;
    public final Bundle options;

    public b_2(d_2 service, Bundle options) {
        this.service = service;
        this.options = options;
    }

    public Object getService() {
        return service;
    }

    public Bundle a() {
        return options;
    }
}
