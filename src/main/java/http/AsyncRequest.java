/*
 * Request description whose method, URI and protocol are fixed at construction; proxyHost stays
 * null until someone sets it.
 */
package http;

import android.net.Uri;

/**
 * An HTTP request: its method, address and protocol, and the proxy host it goes through (null
 * for none).
 */
public final class AsyncRequest {
    public final String method;
    public final Uri uri;
    public final String protocol;
    public String proxyHost;

    public AsyncRequest(String method, Uri uri, String protocol) {
        this.method = method;
        this.uri = uri;
        this.protocol = protocol;
    }
}
