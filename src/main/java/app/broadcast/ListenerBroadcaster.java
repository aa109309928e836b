/*
 * Keeps a set of listeners and holds a broadcast receiver registration on the stored context only
 * while it is needed, meaning some listener is present or the registered flag is set. The mutating
 * methods are synchronized and each ends by calling updateRegistration, which creates and
 * registers the receiver on first demand and unregisters and drops it once both conditions are
 * gone. Subclasses supply onReceive, and notifyListeners passes a result to a snapshot of the
 * current listeners.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentazo.auctions.ui.AppUpdateListener;

import java.util.HashSet;
import java.util.Iterator;

import app.controller.DiscoveryReceiver;
import app.log.PlayCoreLogger;

public abstract class ListenerBroadcaster {
    public final HashSet listeners = new HashSet();
    public DiscoveryReceiver receiver = null;
    public final PlayCoreLogger logger;
    public final IntentFilter intentFilter;
    public volatile boolean registered = false;
    public final Context context;

    public ListenerBroadcaster(PlayCoreLogger logger, IntentFilter intentFilter, Context context) {
        this.logger = logger;
        this.intentFilter = intentFilter;
        // Prefers the application context and falls back to the passed context when it returns
        // null; the receiver is registered and unregistered on this same context.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
    }

    public abstract void onReceive(Context context, Intent intent);

    /**
     * Not synchronized itself; the methods in this class call it while holding the instance lock.
     * The receiver null checks make it idempotent: a second listener does not register again, and
     * removing from an empty set with the flag clear does nothing.
     */
    public final void updateRegistration() {
        if ((this.registered || !this.listeners.isEmpty()) && this.receiver == null) {
            this.receiver = new DiscoveryReceiver(this);
            this.context.registerReceiver(this.receiver, this.intentFilter);
        }

        if (!this.registered && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    public final synchronized void addListener(AppUpdateListener listener) {
        this.logger.d("registerListener");
        this.listeners.add(listener);
        this.updateRegistration();
    }

    public final synchronized void setRegistered(boolean registered) {
        this.registered = registered;
        this.updateRegistration();
    }

    public final synchronized void removeListener(AppUpdateListener listener) {
        this.logger.d("unregisterListener");
        // A null listener fails here before the set or the registration is touched.
        if (listener == null) {
            throw new NullPointerException("Unregistered Play Core listener should not be null.");
        } else {
            this.listeners.remove(listener);
            this.updateRegistration();
        }
    }

    public final synchronized void notifyListeners(Object result) {
        // Iterates over a copy, so a listener that adds or removes listeners from inside onResult
        // on the same thread does not disturb this loop.
        Iterator iterator = (new HashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            ResultListener listener = (ResultListener)iterator.next();
            listener.onResult(result);
        }

    }
}
