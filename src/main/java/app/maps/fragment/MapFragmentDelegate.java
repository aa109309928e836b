/*
 * Adapts fragment lifecycle calls to a remote map fragment object, sending one binder transaction
 * per callback through the delegate's BaseProxy. Calls that take a saved-state bundle pass it to
 * m0_2.P with a fresh Bundle and send that fresh Bundle in the request. After the transaction they
 * call m0_2.P again with the arguments swapped. Every RemoteException is rethrown as the unchecked
 * RuntimeRemoteException, so lifecycle callers need no checked handling.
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
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.play.core.assetpacks.m0_2;

import binder.BaseProxy;
import mapsremote.MapFragmentRemote;
import parcels.ParcelWriter;
import wrapping.WrappedObject;
import wrapping.WrappedObjectStub;

public final class MapFragmentDelegate implements LifecycleDelegate {
    /**
     * Used as a BaseProxy in every method.
     */
    public final MapFragmentRemote delegate;
    public final Fragment fragment;

    public MapFragmentDelegate(Fragment fragment, MapFragmentRemote remote) {
        // checkNotNull makes a null remote or fragment fail at construction rather than at the
        // first lifecycle call.
        this.delegate = Preconditions.checkNotNull(remote);
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            m0_2.P(bundle, bundle2);
            Bundle arguments = this.fragment.getArguments();
            // The MapOptions parcelable from the fragment's arguments is added to the outgoing
            // bundle only when the arguments exist and contain that key. Otherwise the remote gets
            // only what the first m0_2.P call produced.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                m0_2.S(bundle2, "MapOptions", arguments.getParcelable("MapOptions"));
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
            // Transaction 4 replies with a wrapped object as a strong binder. After the try it is
            // unwrapped and cast to the View this method returns.
            Parcel reply = proxy.transactForReply(request, 4);
            viewWrapper = WrappedObjectStub.asInterface(reply.readStrongBinder());
            // The reply is recycled once its binder is read; only then is m0_2.P called toward the
            // caller's bundle.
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
            // Lifecycle calls with no arguments send an empty request and expect no reply; only
            // the transaction code differs between them.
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
        // Read before the try, so the first bundle must be non-null. A missing MapOptions key
        // gives null, which is then written as the options parcelable.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            m0_2.P(bundle2, bundle3);
            BaseProxy proxy = this.delegate;
            WrappedObject activityWrapper = ObjectWrapper.wrap(activity);
            Parcel request = proxy.obtainRequest();
            // The request is written in a fixed order: the activity wrapper, then the options,
            // then the copied bundle, all sent with transaction 2.
            ParcelWriter.writeStrongInterface(request, activityWrapper);
            ParcelWriter.writeParcelable(request, googleMapOptions);
            ParcelWriter.writeParcelable(request, bundle3);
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
            // Transaction 10 has a reply. A leading int of 0 means no state came back, and bundle2
            // keeps its contents. Any other value means a bundle follows in the reply, and it is
            // read into bundle2 before m0_2.P runs toward the caller's bundle.
            Parcel reply = proxy.transactForReply(request, 10);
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
            // Here onStart and onStop use codes 15 and 16, while the street view delegate uses 13
            // and 14, so codes can't be copied between the two classes.
            proxy.transactVoid(proxy.obtainRequest(), 15);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            BaseProxy proxy = this.delegate;
            proxy.transactVoid(proxy.obtainRequest(), 16);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
