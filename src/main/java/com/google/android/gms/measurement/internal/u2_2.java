/*
 * Shared list that q7_2 instances append to; copy-on-write lets it be iterated while other code
 * adds to it.
 */
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every measurement setting made so far, in order.
 */
public final class u2_2 {
    public static final List a = new CopyOnWriteArrayList();
}
