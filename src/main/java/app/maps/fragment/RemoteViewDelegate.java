package app.maps.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.play.core.assetpacks.m0_2;

import binder.BaseProxy;
import parcels.ParcelWriter;
import wrapping.WrappedObjectStub;

/**
 * Forwards a map or panorama view's lifecycle to its remote view delegate: create 2, resume 3,
 * pause 4, destroy 5, low memory 6, save state 7, get view 8; start and stop differ per view.
 * The remote view is put into the container on create.
 */
abstract class RemoteViewDelegate implements LifecycleDelegate {
    final ViewGroup container;
    private final BaseProxy proxy;
    private final int startCode;
    private final int stopCode;

    RemoteViewDelegate(ViewGroup container, BaseProxy proxy, int startCode, int stopCode) {
        this.container = container;
        this.proxy = proxy;
        this.startCode = startCode;
        this.stopCode = stopCode;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            m0_2.P(bundle, bundle2);
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeParcelable(request, bundle2);
            proxy.transactVoid(request, 2);
            m0_2.P(bundle2, bundle);
            Parcel reply = proxy.transactForReply(proxy.obtainRequest(), 8);
            View view = (View) ObjectWrapper.unwrap(WrappedObjectStub.asInterface(reply.readStrongBinder()));
            reply.recycle();
            container.removeAllViews();
            container.addView(view);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        throw new UnsupportedOperationException("onCreateView not allowed on a view delegate");
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        throw new UnsupportedOperationException("onInflate not allowed on a view delegate");
    }

    @Override
    public final void onDestroyView() {
        throw new UnsupportedOperationException("onDestroyView not allowed on a view delegate");
    }

    @Override
    public final void onResume() {
        send(3);
    }

    @Override
    public final void onPause() {
        send(4);
    }

    @Override
    public final void onDestroy() {
        send(5);
    }

    @Override
    public final void onLowMemory() {
        send(6);
    }

    @Override
    public final void onStart() {
        send(startCode);
    }

    @Override
    public final void onStop() {
        send(stopCode);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            m0_2.P(bundle, bundle2);
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeParcelable(request, bundle2);
            Parcel reply = proxy.transactForReply(request, 7);
            if (reply.readInt() != 0) {
                bundle2.readFromParcel(reply);
            }
            reply.recycle();
            m0_2.P(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Hands a ready callback to the remote view (call 9).
     */
    final void sendCallback(ReadyCallback callback, int index) {
        try {
            Parcel request = proxy.obtainRequest();
            ParcelWriter.writeStrongInterface(request, new PendingCallback(callback, index));
            proxy.transactVoid(request, 9);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void send(int code) {
        try {
            proxy.transactVoid(proxy.obtainRequest(), code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
