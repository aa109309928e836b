// Stands in for the Azure AD sign-in library's telemetry (com.microsoft.aad:adal), which this build
// does not have.
package com.microsoft.aad.adal;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in events waiting to be sent; f() sends them (to the log: this build has no telemetry
 * service) and forgets them.
 */
public final class b_2 {
    static final List<String> events = new ArrayList<>();

    public static synchronized void f() {
        for (String event : events) {
            Log.d("adal", event);
        }
        events.clear();
    }
}
