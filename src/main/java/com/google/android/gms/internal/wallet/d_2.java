/*
 * Keeps the IBinder given to the constructor in the final field c.
 */
package com.google.android.gms.internal.wallet;

import android.os.IBinder;

/**
 * The wallet service as bound: c is its binder.
 */
public final class d_2 {
    public final IBinder c;

    public d_2(IBinder binder) {
        this.c = binder;
    }
}
