package com.google.android.gms.internal.measurement;

/**
 * A measurement value type; code that must not be handed one checks against this type.
 */
public class u5_2 {
}
