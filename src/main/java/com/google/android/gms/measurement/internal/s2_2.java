/*
 * A single method that returns the setting's value as a plain Object.
 */
package com.google.android.gms.measurement.internal;

/**
 * Reads the value of one measurement setting.
 */
public interface s2_2 {
    Object a();
}
