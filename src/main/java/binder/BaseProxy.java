/*
 * Client half of a binder interface. A call builds its request with obtainRequest, writes its
 * arguments, then sends it with transactForReply or transactVoid under the method's transaction
 * code. The descriptor token lets the remote side check which interface the caller expects.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a remote interface: each call is one transaction on the remote binder,
 * with the interface token first.
 */
public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * A request parcel that already holds the interface token.
     */
    public final Parcel obtainRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * Sends the request and returns the reply, after checking it for a remote exception. The
     * caller recycles the reply; the request is recycled here.
     */
    public final Parcel transactForReply(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking call that waits for the reply.
            remote.transact(code, request, reply, 0);
            // Rethrows, here, an exception that the remote method wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing, since the caller never
            // receives it.
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled on every path, so callers must not touch it after this call.
            request.recycle();
        }
    }

    /**
     * Sends the request when no reply value is wanted.
     */
    public final void transactVoid(Parcel request, int code) throws RemoteException {
        transactForReply(request, code).recycle();
    }
}
