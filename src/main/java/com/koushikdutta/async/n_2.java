/*
 * Extends AsyncServer with three things: a comparator that puts IPv4 addresses ahead of IPv6, a
 * selector opened at construction, and d(), which hands work to the inherited post().
 */
package com.koushikdutta.async;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.channels.Selector;
import java.util.Comparator;

/**
 * The async server, with the order in which a host's addresses are tried (h: IPv4 first) and
 * d() to run work on its thread.
 */
public class n_2 extends AsyncServer {
    /**
     * Two addresses of the same family compare equal, so a stable sort keeps their original order:
     * [v6a, v4, v6b] sorts to [v4, v6a, v6b].
     */
    public static final Comparator<InetAddress> h = (lhs, rhs) -> {
        if (lhs instanceof Inet4Address && rhs instanceof Inet4Address) {
            return 0;
        }
        if (lhs instanceof Inet6Address && rhs instanceof Inet6Address) {
            return 0;
        }
        if (lhs instanceof Inet4Address && rhs instanceof Inet6Address) {
            return -1;
        }
        // Reached when IPv6 is compared with IPv4, and for any pair that involves another
        // InetAddress subclass.
        return 1;
    };

    /**
     * The selector this server's listening sockets register with.
     */
    public final Selectors a = new Selectors();

    public static final class Selectors {
        public final Selector c;

        Selectors() {
            try {
                // If the selector fails to open, the IOException becomes an unchecked
                // IllegalStateException, so constructing the server throws.
                c = Selector.open();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void d(Runnable runnable) {
        // post is inherited from AsyncServer; d adds nothing to it.
        post(runnable);
    }
}
