/*
 * An immutable pair of two raw sets that describe a component; the sets are stored as given, so
 * later changes to them show through.
 */
package com.google.firebase.components;

import java.util.Set;

/**
 * A component: c holds the dependencies (l_2) it declares, g the event types it publishes.
 */
public final class a_2 {
    public final Set c;
    public final Set g;

    public a_2(Set c, Set g) {
        this.c = c;
        this.g = g;
    }
}
