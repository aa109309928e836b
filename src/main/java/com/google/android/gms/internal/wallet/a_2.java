/*
 * Binder subclass holding a call number c and a result target d, both set once in the constructor.
 */
package com.google.android.gms.internal.wallet;

import android.os.Binder;

import tasks.ResultSource;

/**
 * The binder the wallet service answers on; c is which call it answers (1: is ready to pay), d
 * where the answer goes.
 */
public final class a_2 extends Binder {
    public final int c;
    public final ResultSource d;

    public a_2(int call, ResultSource source) {
        this.c = call;
        this.d = source;
    }
}
