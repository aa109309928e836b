package calls;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.RejectedExecutionException;

/**
 * Helpers of the HTTP calls.
 */
public final class CallUtils {
    /**
     * The failures after which a call is tried again: the network went away or was too slow.
     */
    public static final Class[] EXCEPTION_CLASSES = {
            EOFException.class, InterruptedIOException.class, SocketException.class, UnknownHostException.class,
            RejectedExecutionException.class
    };
}
