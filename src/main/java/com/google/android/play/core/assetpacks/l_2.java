/*
 * Gathers what listener notification needs: the service state, the handler, a provider of the
 * reporter, and a list of states that only grows. The only method, a(), appends to that list.
 */
package com.google.android.play.core.assetpacks;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import provider.LazyProvider;

/**
 * Tells the app's listeners of asset pack state changes: g is the download service's state, o
 * the handler listeners are called on, i gives the reporter of the packs' states.
 */
public final class l_2 {
    public final r0_2 g;
    public final Handler o;
    public final LazyProvider i;
    /**
     * A plain ArrayList with no locking; it gains one entry per a() call, duplicates included, and
     * nothing here removes entries.
     */
    public final List<AssetPackState> states = new ArrayList<>();

    public l_2(r0_2 service, Handler handler, LazyProvider reporter) {
        this.g = service;
        this.o = handler;
        this.i = reporter;
    }

    /**
     * Keeps the new state of a pack for the listeners.
     */
    public void a(AssetPackState state) {
        states.add(state);
    }
}
