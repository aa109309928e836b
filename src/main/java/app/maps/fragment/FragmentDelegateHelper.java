/*
 * Lazily builds either a remote map view delegate or a street view panorama view delegate inside a
 * container and hands it to the lifecycle listener. The constructor fixes which kind through mode,
 * and the same mode picks the creator call and the options cast. createDelegate records the
 * listener and calls tryCreateDelegate, which does nothing until a listener is set and no delegate
 * exists yet. Once the remote object is created, the callbacks collected in pendingCallbacks are
 * forwarded to it in list order and the list is emptied, so callbacks queued before creation are
 * kept.
 */
package app.maps.fragment;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import binder.BaseProxy;
import loader.Base64Utils;
import mapsremote.MapViewRemote;
import mapsremote.PanoramaViewRemote;
import parcels.ParcelWriter;
import util.StringUtils;

public final class FragmentDelegateHelper extends DeferredLifecycleHelper {
    public final Context context;
    public final ViewGroup container;
    /**
     * Set by createDelegate; while it is null, tryCreateDelegate returns without creating
     * anything.
     */
    public OnDelegateCreatedListener createListener;
    /**
     * Raw list of callbacks waiting for the delegate. Map mode casts entries straight to
     * ReadyCallback; panorama mode passes them through StringUtils.requireCallback. It is emptied
     * only after a creation that hands every entry over, so entries stay queued while creation
     * does not happen.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    /**
     * Cast to GoogleMapOptions in mode 0 and to StreetViewPanoramaOptions otherwise. The
     * two-argument constructor leaves it null, so panorama delegates built that way are created
     * with null options.
     */
    public final AbstractSafeParcelable options;
    // 0: map view with GoogleMapOptions, otherwise street view panorama.
    public final int mode;

    /**
     * Panorama-mode constructor: mode 1 and no options.
     */
    public FragmentDelegateHelper(ViewGroup viewGroup, Context context) {
        mode = 1;
        this.container = viewGroup;
        this.context = context;
        this.options = null;
    }

    @Override
    public final void createDelegate(OnDelegateCreatedListener onDelegateCreatedListener) {

        // Both branches store the listener and attempt creation in the same way; the kind of
        // remote is chosen later, in tryCreateDelegate, by the same mode value.
        switch (mode) {
            case 0:
                this.createListener = onDelegateCreatedListener;
                tryCreateDelegate();
                return;
            default:
                this.createListener = onDelegateCreatedListener;
                tryCreateDelegate();
                return;
        }
    }

    public final void tryCreateDelegate() {

        // The fields are copied to locals. Every copied field is final, so the copies match the
        // fields for the whole call.
        ArrayList pendingCallbacks = this.pendingCallbacks;
        AbstractSafeParcelable options = this.options;
        int mode = this.mode;
        ViewGroup container = this.container;
        Context context = this.context;
        switch (mode) {
            case 0:
                // Without a listener there is nowhere to deliver the delegate, and a non-null
                // getDelegate means creation already happened, so repeated calls change nothing.
                if (this.createListener != null && getDelegate() == null) {
                    try {
                        // If this throws GooglePlayServicesNotAvailableException, the catch below
                        // returns quietly. The delegate stays null and the queue stays intact, so
                        // a later call can try again.
                        PlayServicesGuard.ensureAvailable(context);
                        MapViewRemote remote = Base64Utils.getCreator(context).newMapViewDelegate(ObjectWrapper.wrap(context), (GoogleMapOptions) options);
                        // A null remote skips creation entirely: the listener is not called and
                        // the pending callbacks stay queued.
                        if (remote != null) {
                            // The loop below reads getDelegate right after this call, so it relies
                            // on the listener having stored the new AuthFragmentListener as the
                            // delegate.
                            this.createListener.onDelegateCreated(new AuthFragmentListener(container, remote));
                            Iterator it = pendingCallbacks.iterator();
                            while (it.hasNext()) {
                                AuthFragmentListener delegate = (AuthFragmentListener) getDelegate();
                                ReadyCallback callback = (ReadyCallback) it.next();
                                try {
                                    BaseProxy proxy = delegate.delegate;
                                    // Each queued callback is wrapped in a PendingCallback with
                                    // index 1, written as a strong binder, and sent on the
                                    // delegate's proxy with transaction code 9, with no reply
                                    // expected.
                                    PendingCallback pendingCallback = new PendingCallback(callback, 1);
                                    Parcel request = proxy.obtainRequest();
                                    ParcelWriter.writeStrongInterface(request, pendingCallback);
                                    proxy.transactVoid(request, 9);
                                } catch (RemoteException e) {
                                    throw new RuntimeRemoteException(e);
                                }
                            }
                            // Reached only after every callback was sent. A RemoteException
                            // partway through leaves the whole list in place.
                            pendingCallbacks.clear();
                        }
                        return;
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    } catch (GooglePlayServicesNotAvailableException unused) {
                        return;
                    }
                }
                return;
            default:
                // Panorama mode uses the same listener and delegate guard as map mode.
                if (this.createListener != null && getDelegate() == null) {
                    try {
                        PlayServicesGuard.ensureAvailable(context);
                        PanoramaViewRemote remote = Base64Utils.getCreator(context).newStreetViewPanoramaViewDelegate(ObjectWrapper.wrap(context), (StreetViewPanoramaOptions) options);
                        this.createListener.onDelegateCreated(new PanoramaViewDelegate(container, remote));
                        Iterator it2 = pendingCallbacks.iterator();
                        while (it2.hasNext()) {
                            // Each queued entry is passed to requireCallback, then handed to the
                            // delegate.
                            ReadyCallback callback = StringUtils.requireCallback(it2.next());
                            ((PanoramaViewDelegate) getDelegate()).dispatchPending(callback);
                        }
                        // Emptied only after each queued entry has been dispatched through the
                        // panorama delegate.
                        pendingCallbacks.clear();
                        return;
                    } catch (RemoteException e2) {
                        // Binder failures become the unchecked RuntimeRemoteException. Play
                        // services being unavailable is swallowed, as in map mode.
                        throw new RuntimeRemoteException(e2);
                    } catch (GooglePlayServicesNotAvailableException unused2) {
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Map-mode constructor: mode 0, with options that are later passed to newMapViewDelegate.
     */
    public FragmentDelegateHelper(ViewGroup viewGroup, Context context, GoogleMapOptions googleMapOptions) {
        mode = 0;
        this.container = viewGroup;
        this.context = context;
        this.options = googleMapOptions;
    }
}
