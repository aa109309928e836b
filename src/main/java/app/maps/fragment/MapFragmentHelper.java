/*
 * Creates the remote map fragment delegate for a fragment once both an activity and a lifecycle
 * listener are available, then forwards callbacks queued before creation. createDelegate stores
 * the listener and calls tryCreateDelegate. The constructor leaves the public activity field
 * unset, so tryCreateDelegate does nothing until that field is assigned and it is called again.
 */
package app.maps.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import binder.BaseProxy;
import loader.Base64Utils;
import mapsremote.MapFragmentRemote;
import parcels.ParcelWriter;

public final class MapFragmentHelper extends DeferredLifecycleHelper {
    /**
     * Null until assigned from outside; it serves as the Context for the Play services check and
     * for the creator lookup.
     */
    public Activity activity;
    public final Fragment fragment;
    public OnDelegateCreatedListener createListener;
    public final ArrayList pendingCallbacks = new ArrayList();

    public MapFragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void createDelegate(OnDelegateCreatedListener onDelegateCreatedListener) {
        this.createListener = onDelegateCreatedListener;
        tryCreateDelegate();
    }

    public final void tryCreateDelegate() {
        // All three conditions must hold; once a delegate exists, further calls change nothing.
        if (this.activity != null && this.createListener != null && getDelegate() == null) {
            try {
                PlayServicesGuard.ensureAvailable(this.activity);
                MapFragmentRemote remote = Base64Utils.getCreator(this.activity).newMapFragmentDelegate(ObjectWrapper.wrap(this.activity));
                // A null remote creates nothing and leaves the queue in place.
                if (remote != null) {
                    this.createListener.onDelegateCreated(new MapFragmentDelegate(this.fragment, remote));
                    // Hand over callbacks queued before the delegate existed.
                    Iterator it = this.pendingCallbacks.iterator();
                    while (it.hasNext()) {
                        MapFragmentDelegate mapFragmentDelegate = (MapFragmentDelegate) getDelegate();
                        ReadyCallback callback = (ReadyCallback) it.next();
                        try {
                            BaseProxy proxy = mapFragmentDelegate.delegate;
                            // Each queued callback is wrapped with index 0 and sent with
                            // transaction 12. The map view path in FragmentDelegateHelper uses
                            // index 1 and code 9 instead.
                            PendingCallback pendingCallback = new PendingCallback(callback, 0);
                            Parcel request = proxy.obtainRequest();
                            ParcelWriter.writeStrongInterface(request, pendingCallback);
                            proxy.transactVoid(request, 12);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    this.pendingCallbacks.clear();
                }
            } catch (RemoteException e) {
                // Play services being unavailable is swallowed: the delegate stays null and the
                // callbacks stay queued for a later attempt.
                throw new RuntimeRemoteException(e);
            } catch (GooglePlayServicesNotAvailableException unused) {
            }
        }
    }
}
