/*
 * Creates a remote panorama fragment delegate once both the hosting activity and the lifecycle
 * listener are known, then replays queued callbacks to it. createDelegate stores the listener and
 * calls createDelegateIfReady, which does nothing until activity is set and no delegate exists
 * yet. pendingTasks collects callbacks submitted before that point and is emptied after they are
 * sent across the binder. Remote failures are rethrown as RuntimeRemoteException, while missing
 * Play services leaves the delegate uncreated.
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
import app.common.Checks;
import loader.Base64Utils;
import mapsremote.StreetViewFragmentRemote;
import parcels.ParcelWriter;

public final class MapLifecycleHelper extends DeferredLifecycleHelper<StreetViewFragmentDelegate> {

    /**
     * Callbacks queued before the delegate exists; each is sent to the remote delegate in
     * createDelegateIfReady, after which the list is cleared.
     */
    public final ArrayList pendingTasks = new ArrayList();
    public Activity activity;
    public OnDelegateCreatedListener<StreetViewFragmentDelegate> listener;
    public final Fragment fragment;

    public MapLifecycleHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void createDelegate(OnDelegateCreatedListener<StreetViewFragmentDelegate> listener) {
        this.listener = listener;
        this.createDelegateIfReady();
    }

    public final void createDelegateIfReady() {
        // All three conditions must hold: calling before the activity or listener is set is a
        // no-op, and calling again after a delegate exists does not create a second one.
        if(this.activity != null && this.listener != null && this.getDelegate() == null) {
            try {
                PlayServicesGuard.ensureAvailable(this.activity);
                StreetViewFragmentRemote remoteDelegate = Base64Utils.getCreator(this.activity).createPanoramaFragmentDelegate(ObjectWrapper.wrap(this.activity));
                // The loop below reads the delegate back with getDelegate, so the listener must
                // have stored it by the time this call returns.
                this.listener.onDelegateCreated(new StreetViewFragmentDelegate(this.fragment, remoteDelegate));
                Iterator iterator = this.pendingTasks.iterator();

                while(iterator.hasNext()) {
                    Object task = iterator.next();
                    Checks.check(task);
                    StreetViewFragmentDelegate delegate = (StreetViewFragmentDelegate)this.getDelegate();
                    try {
                        // Hands a callback binder to the remote delegate (transaction 12).
                        BaseProxy remote = delegate.delegate;
                        // Each queued task is cast to ReadyCallback and wrapped so it can be
                        // written to the parcel as a strong binder interface.
                        PendingCallback callback = new PendingCallback((ReadyCallback) task, 0);
                        Parcel parcel = remote.obtainRequest();
                        ParcelWriter.writeStrongInterface(parcel, callback);
                        remote.transactVoid(parcel, 12);
                    } catch (RemoteException remoteException) {
                        throw new RuntimeRemoteException(remoteException);
                    }
                }

                // Runs only after every task was sent; if a transaction throws, the list keeps all
                // its entries.
                this.pendingTasks.clear();
            } catch (RemoteException remoteException) {
                throw new RuntimeRemoteException(remoteException);
            } catch (GooglePlayServicesNotAvailableException notAvailable) {
                // Without Play services no delegate is created.
            }

        }
    }
}
