// Stands in for Play services' deferred lifecycle helper (com.google.android.gms:play-services-base),
// which this build does not have; only the members the app calls.
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

import lifecycle.DeferredAction;

/**
 * Holds lifecycle steps until the delegate exists: zac() sets the delegate, zab() gives the queued
 * steps, zaa() is called before each runs, zad() sets the saved state.
 */
public class DeferredLifecycleHelper {
    public LifecycleDelegate delegate;
    public final LinkedList<DeferredAction> actions = new LinkedList<>();
    public Bundle savedState;
    public int actionsRun;

    public static void zac(DeferredLifecycleHelper helper, LifecycleDelegate delegate) {
        helper.delegate = delegate;
    }

    public static LinkedList<DeferredAction> zab(DeferredLifecycleHelper helper) {
        return helper.actions;
    }

    public static void zaa(DeferredLifecycleHelper helper) {
        helper.actionsRun++;
    }

    public static void zad(DeferredLifecycleHelper helper, Bundle savedState) {
        helper.savedState = savedState;
    }
}
