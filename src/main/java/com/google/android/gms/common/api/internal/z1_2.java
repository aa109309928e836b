/*
 * Plain holder with two public mutable fields: d is 0 and e is null until they are assigned.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * The lifecycle callbacks attached to an activity: d is how far its lifecycle has got (1 created, 2
 * started, 3 resumed, 4 stopped, 5 destroyed), e the state it was restored from.
 */
public final class z1_2 {
    public int d;
    public Bundle e;
}
