// Stands in for Play services' deferred lifecycle helper (com.google.android.gms:play-services-base),
// which this build does not have; only the members the app calls.
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

import app.push.DeviceHost;
import lifecycle.DeferredAction;

/**
 * Holds lifecycle steps until the delegate exists: zac() sets the delegate, zab() gives the queued
 * steps, zaa() is called before each runs, zad() sets the saved state. Create and resume run on
 * the delegate or wait for it (asking the subclass to create it); pause and destroy reach only an
 * existing delegate.
 */
public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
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

    protected abstract void createDelegate(OnDelegateCreatedListener<T> listener);

    @SuppressWarnings("unchecked")
    public T getDelegate() {
        return (T) delegate;
    }

    public void onCreate(Bundle savedInstanceState) {
        runOrQueue(savedInstanceState, () -> delegate.onCreate(savedInstanceState));
    }

    public void onResume() {
        runOrQueue(null, () -> delegate.onResume());
    }

    public void onPause() {
        // When no delegate exists yet, Play services drops queued steps that a pause or destroy
        // undoes; here they stay queued.
        if (delegate != null) {
            delegate.onPause();
        }
    }

    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void runOrQueue(Bundle state, DeferredAction action) {
        if (delegate != null) {
            action.execute();
            return;
        }
        actions.add(action);
        if (state != null) {
            // Replaced here, whereas Play services copies the first state and merges later ones
            // into it.
            savedState = state;
        }
        // The listener stores the delegate and runs the queued steps once it exists.
        DeviceHost listener = new DeviceHost(6);
        listener.target = this;
        createDelegate(listener);
    }
}
