/*
 * Hands out the same g_2 module object on every provide() call, so the module itself can serve as
 * a node that other providers depend on.
 */
package com.google.android.play.core.appupdate;

import di.Provider;

/**
 * Provides the module itself.
 */
public final class i_2 implements Provider {
    private final g_2 module;

    public i_2(g_2 module) {
        this.module = module;
    }

    @Override
    public Object provide() {
        return module;
    }
}
