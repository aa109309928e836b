/*
 * Adapts fragment lifecycle calls to a remote street view fragment object, sending one binder
 * transaction per callback through the delegate's BaseProxy. Bundles are handled as in the map
 * fragment delegate: the caller's bundle goes to m0_2.P with a fresh Bundle, that fresh Bundle is
 * sent, and m0_2.P is called with the arguments swapped afterward. Each RemoteException is
 * rethrown as the unchecked RuntimeRemoteException.
 */
package app.maps.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.play.core.assetpacks.m0_2;

import binder.BaseProxy;
import mapsremote.StreetViewFragmentRemote;
import parcels.ParcelWriter;
import wrapping.WrappedObject;
import wrapping.WrappedObjectStub;

public final class StreetViewFragmentDelegate implements LifecycleDelegate {
    public final StreetViewFragmentRemote delegate;
    public final Fragment fragment;

    public StreetViewFragmentDelegate(Fragment fragment, StreetViewFragmentRemote remote) {
        // A null remote or fragment fails here rather than at the first lifecycle call.
        this.delegate = Preconditions.checkNotNull(remote);
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            m0_2.P(bundle, bundle2);
            Bundle arguments = this.fragment.getArguments();
            // StreetViewPanoramaOptions from the fragment's arguments is copied under the same key
            // only when present; without it, the bundle is sent as produced by m0_2.P.
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                m0_2.S(bundle2, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            BaseProxy proxy = this.delegate;
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeParcelable(request, bundle2);
            // Transaction 3 carries just the bundle and expects no reply.
            proxy.transactVoid(request, 3);
            m0_2.P(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        WrappedObject viewWrapper;
        try {
            Bundle bundle2 = new Bundle();
            m0_2.P(bundle, bundle2);
            BaseProxy proxy = this.delegate;
            WrappedObject inflaterWrapper = ObjectWrapper.wrap(layoutInflater);
            WrappedObject containerWrapper = ObjectWrapper.wrap(viewGroup);
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeStrongInterface(request, inflaterWrapper);
            ParcelWriter.writeStrongInterface(request, containerWrapper);
            ParcelWriter.writeParcelable(request, bundle2);
            // Transaction 4 replies with a wrapped object as a strong binder, which is unwrapped
            // after the try and cast to the returned View.
            Parcel reply = proxy.transactForReply(request, 4);
            viewWrapper = WrappedObjectStub.asInterface(reply.readStrongBinder());
            // The reply is recycled before m0_2.P runs toward the caller's bundle.
            reply.recycle();
            m0_2.P(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        return (View) ObjectWrapper.unwrap(viewWrapper);
    }

    @Override
    public final void onDestroy() {
        try {
            BaseProxy proxy = this.delegate;
            // No-argument lifecycle calls send an empty request with no reply; only the
            // transaction code differs between them.
            proxy.transactVoid(proxy.obtainRequest(), 8);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            BaseProxy proxy = this.delegate;
            proxy.transactVoid(proxy.obtainRequest(), 7);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        try {
            Bundle bundle3 = new Bundle();
            m0_2.P(bundle2, bundle3);
            BaseProxy proxy = this.delegate;
            WrappedObject activityWrapper = ObjectWrapper.wrap(activity);
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeStrongInterface(request, activityWrapper);
            ParcelWriter.writeParcelable(request, null);
            ParcelWriter.writeParcelable(request, bundle3);
            // Fixed write order: the activity wrapper, the null options, then the copied bundle,
            // all sent with transaction 2.
            proxy.transactVoid(request, 2);
            m0_2.P(bundle3, bundle2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            BaseProxy proxy = this.delegate;
            proxy.transactVoid(proxy.obtainRequest(), 9);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            BaseProxy proxy = this.delegate;
            proxy.transactVoid(proxy.obtainRequest(), 6);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            BaseProxy proxy = this.delegate;
            proxy.transactVoid(proxy.obtainRequest(), 5);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            m0_2.P(bundle, bundle2);
            BaseProxy proxy = this.delegate;
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeParcelable(request, bundle2);
            Parcel reply = proxy.transactForReply(request, 10);
            // A leading int of 0 means no saved state came back. Any other value means a bundle
            // follows and is read into bundle2 before m0_2.P copies toward the caller's bundle.
            if (reply.readInt() != 0) {
                bundle2.readFromParcel(reply);
            }
            reply.recycle();
            m0_2.P(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            BaseProxy proxy = this.delegate;
            // Start and stop use codes 13 and 14 here; the map fragment delegate uses 15 and 16
            // for the same callbacks.
            proxy.transactVoid(proxy.obtainRequest(), 13);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            BaseProxy proxy = this.delegate;
            proxy.transactVoid(proxy.obtainRequest(), 14);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
