/*
 * Each instance adds itself to the global list in u2_2 (x does so when the class loads); b()
 * returns the stored value.
 */
package com.google.android.gms.internal.measurement;

/**
 * A measurement setting with its value; x is the numeric one the helper reads (0 until set).
 */
public final class q7_2 {
    public static final q7_2 x = new q7_2(0L);
    public Object value;

    public q7_2(Object value) {
        this.value = value;
        com.google.android.gms.measurement.internal.u2_2.a.add(this);
    }

    public Object b() {
        return value;
    }
}
