/*
 * Combines two providers: each provide() call asks first, then second, and returns a new
 * two-element array holding their results in that order, so a second call makes a second array.
 */
package com.google.android.play.core.appupdate;

import di.Provider;

/**
 * A graph node built from two others: provides both their instances, in order (kind 0).
 */
public final class o_2 implements Provider {
    private final Provider first;
    private final Provider second;
    private final int kind;

    public o_2(Provider first, Provider second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object provide() {
        return new Object[]{first.provide(), second.provide()};
    }
}
