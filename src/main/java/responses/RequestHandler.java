/*
 * Pairs a request with the Callback to tell when its connection fails; the Callback receives the
 * exception and the p_2 socket.
 */
package responses;

import com.koushikdutta.async.p_2;

/**
 * Handles one request; callback is told when the connection for it failed.
 */
public final class RequestHandler {
    /**
     * Told that the connection failed, with the socket it was on.
     */
    public interface Callback {
        void onFailure(Exception exception, p_2 socket);
    }

    public final Callback callback;

    public RequestHandler(Callback callback) {
        this.callback = callback;
    }
}
