/*
 * Provider that combines three others into one array result.
 */
package com.google.android.play.core.appupdate;

import di.Provider;

/**
 * A graph node built from three others: provides their instances, in order (kind 0).
 */
public final class f_2 implements Provider {
    private final Provider first;
    private final Provider second;
    private final Provider third;
    private final int kind;

    public f_2(Provider first, Provider second, Provider third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object provide() {
        // On every call the three sources are asked in order and a new array holds the results:
        // index 0 from first, 1 from second, 2 from third.
        return new Object[]{first.provide(), second.provide(), third.provide()};
    }
}
