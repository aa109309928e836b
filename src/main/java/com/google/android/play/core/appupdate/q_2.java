/*
 * Forwards every provide() call to its single source provider and returns the result as is;
 * nothing is held between calls, so each call reaches the source anew.
 */
package com.google.android.play.core.appupdate;

import di.Provider;

/**
 * A graph node built from one other: provides that node's instance (kind 0).
 */
public final class q_2 implements Provider {
    private final Provider source;
    private final int kind;

    public q_2(Provider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object provide() {
        return source.provide();
    }
}
