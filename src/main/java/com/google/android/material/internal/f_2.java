package com.google.android.material.internal;

/**
 * A Material callback type the merged dispatcher declares; none of its members is called here.
 */
public interface f_2 {
}
