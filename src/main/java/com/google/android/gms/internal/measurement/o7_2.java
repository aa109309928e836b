/*
 * a() gives a fresh copy of the global settings list.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * The measurement settings; d is the shared set, a() lists the settings it holds.
 */
public final class o7_2 {
    public static final o7_2 d = new o7_2();

    public List a() {
        // Settings added later don't appear in a copy already returned.
        return new ArrayList(com.google.android.gms.measurement.internal.u2_2.a);
    }
}
